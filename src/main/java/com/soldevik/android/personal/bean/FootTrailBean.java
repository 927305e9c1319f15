package com.soldevik.android.personal.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * GET FootTrailList: the goods viewed, one list per day, and the date cursor of the next page
 * (empty when there is none).
 */
public class FootTrailBean {

    private List<List<ListBean>> list;

    public List<List<ListBean>> getList() {
        return list;
    }

    public void setList(List<List<ListBean>> list) {
        this.list = list;
    }

    private String nextDate;

    public String getNextDate() {
        return nextDate == null ? "" : nextDate;
    }

    public void setNextDate(String nextDate) {
        this.nextDate = nextDate;
    }

    public static class ListBean implements MultiItemEntity {
        private String goodsIds;
        private String stitle;
        private String price;
        private String coupon;
        private String zk_final_price;
        private String imgsrc;
        private String icon;
        private String source;
        private String sdate;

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

        public String getZk_final_price() {
            return zk_final_price == null ? "" : zk_final_price;
        }

        public void setZk_final_price(String zk_final_price) {
            this.zk_final_price = zk_final_price;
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

        public String getSdate() {
            return sdate == null ? "" : sdate;
        }

        public void setSdate(String sdate) {
            this.sdate = sdate;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }
}
