/*
 * One page of goods for the list: a total count kept as text plus rows that reuse
 * MerchandiseItem's fields without adding any.
 */
package com.soldevik.android.second.bean;

import com.soldevik.android.choice.bean.MerchandiseItem;

import java.util.List;

/**
 * 二级列表商品分页
 */
public class SecondGoodBean {
    /**
     * Stored as a string, so callers must parse it before comparing it with list sizes.
     */
    private String totalNum;
    private List<ListBean> list;

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 商品，字段同首页商品
     */
    public static class ListBean extends MerchandiseItem {
    }
}
