package com.soldevik.android.personal.bean;

import java.util.List;

/**
 * GET FavoritesList: one page of favourite goods.
 */
public class FavoriteBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String goodsIds;
        private String stitle;
        private String volume;
        private String price;
        private String coupon;
        private String imgsrc;
        private String icon;
        private String source;

        public String getGoodsIds() {
            return goodsIds == null ? "" : goodsIds;
        }

        public void setGoodsIds(String goodsIds) {
            this.goodsIds = goodsIds;
        }

        public String getStitle() {
            return stitle == null ? "" : stitle;
        }

        public void setStitle(String stitle) {
            this.stitle = stitle;
        }

        public String getVolume() {
            return volume == null ? "" : volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getPrice() {
            return price == null ? "" : price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCoupon() {
            return coupon == null ? "" : coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getImgsrc() {
            return imgsrc == null ? "" : imgsrc;
        }

        public void setImgsrc(String imgsrc) {
            this.imgsrc = imgsrc;
        }

        public String getIcon() {
            return icon == null ? "" : icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getSource() {
            return source == null ? "" : source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
