/*
 * Binds one page of favourite goods: a list of rows that each add a volume and a source string to
 * the shared GoodsRowBean fields.
 */
package com.soldevik.android.personal.bean;

import java.util.List;

/**
 * GET FavoritesList: one page of favourite goods.
 */
public class FavoriteBean {

    /**
     * Kept as received, so it may be null on a reply without the key.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Unlike the coupon and footprint rows, this row is not a MultiItemEntity and reports no row
     * type.
     */
    public static class ListBean extends GoodsRowBean {
        private String volume;
        private String source;

        public String getVolume() {
            return volume == null ? "" : volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getSource() {
            return source == null ? "" : source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
