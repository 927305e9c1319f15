/*
 * Binds one page of browsing history: per-day groups of goods rows and a cursor string for
 * fetching the following page. Each row carries the shared goods fields plus a final price, a
 * source and its day, and reports row type 1 so it can sit beside the type 0 date headers of
 * FootTrailDateMultiItem once the groups are flattened into one list.
 */
package com.soldevik.android.personal.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * GET FootTrailList: the goods viewed, one list per day, and the date cursor of the next page
 * (empty when there is none).
 */
public class FootTrailBean {

    /**
     * Outer list holds one entry per day and each inner list that day's goods; the outer list may
     * be null.
     */
    private List<List<ListBean>> list;

    public List<List<ListBean>> getList() {
        return list;
    }

    public void setList(List<List<ListBean>> list) {
        this.list = list;
    }

    private String nextDate;

    /**
     * A missing cursor comes back as "", the same value that marks the last page.
     */
    public String getNextDate() {
        return nextDate == null ? "" : nextDate;
    }

    public void setNextDate(String nextDate) {
        this.nextDate = nextDate;
    }

    public static class ListBean extends GoodsRowBean implements MultiItemEntity {
        private String zk_final_price;
        private String source;
        private String sdate;

        public String getZk_final_price() {
            return zk_final_price == null ? "" : zk_final_price;
        }

        public void setZk_final_price(String zk_final_price) {
            this.zk_final_price = zk_final_price;
        }

        public String getSource() {
            return source == null ? "" : source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSdate() {
            return sdate == null ? "" : sdate;
        }

        public void setSdate(String sdate) {
            this.sdate = sdate;
        }

        @Override
        public int getItemType() {
            // Type 1 sets goods rows apart from type 0 date headers.
            return 1;
        }
    }
}
