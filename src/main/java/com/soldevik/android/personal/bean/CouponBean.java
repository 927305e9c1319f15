/*
 * Binds the coupon-list reply into two lists of goods rows: saved coupons and hot goods. Both row
 * types inherit the shared goods fields from GoodsRowBean and implement MultiItemEntity, reporting
 * fixed row types 1 and 2 so a multi-type list adapter can pick a layout per row. Every string
 * getter maps null to "", while the two list getters return their lists exactly as received.
 */
package com.soldevik.android.personal.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * GET CouponList: the saved coupons (row type 1) and the hot goods (row type 2).
 */
public class CouponBean {

    /**
     * Left as received, so it is null when the reply lacks the key; unlike the string getters, no
     * empty default is substituted.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Same as list: may be null, and callers should check before iterating.
     */
    private List<HotDataBean> hotData;

    public List<HotDataBean> getHotData() {
        return hotData;
    }

    public void setHotData(List<HotDataBean> hotData) {
        this.hotData = hotData;
    }

    /**
     * A saved coupon row: the shared goods fields plus coupon, location, price and commission
     * values, all kept as text with no parsing or range checks.
     */
    public static class ListBean extends GoodsRowBean implements MultiItemEntity {
        private String couponId;
        private String volume;
        private String url;
        private String category_id;
        private String user_type;
        private String provcity;
        private String resPrice;
        private String has_coupon;
        private String need_free_shipment;
        private String commission_rate;

        /**
         * Each getter in this class returns "" in place of null, so views can bind text directly;
         * an absent field and an empty one read the same.
         */
        public String getCouponId() {
            return couponId == null ? "" : couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getVolume() {
            return volume == null ? "" : volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCategory_id() {
            return category_id == null ? "" : category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getUser_type() {
            return user_type == null ? "" : user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getProvcity() {
            return provcity == null ? "" : provcity;
        }

        public void setProvcity(String provcity) {
            this.provcity = provcity;
        }

        public String getResPrice() {
            return resPrice == null ? "" : resPrice;
        }

        public void setResPrice(String resPrice) {
            this.resPrice = resPrice;
        }

        public String getHas_coupon() {
            return has_coupon == null ? "" : has_coupon;
        }

        public void setHas_coupon(String has_coupon) {
            this.has_coupon = has_coupon;
        }

        public String getNeed_free_shipment() {
            return need_free_shipment == null ? "" : need_free_shipment;
        }

        public void setNeed_free_shipment(String need_free_shipment) {
            this.need_free_shipment = need_free_shipment;
        }

        public String getCommission_rate() {
            return commission_rate == null ? "" : commission_rate;
        }

        public void setCommission_rate(String commission_rate) {
            this.commission_rate = commission_rate;
        }

        @Override
        public int getItemType() {
            // Fixed row type 1 tells a multi-type adapter which layout to use; it must stay
            // distinct from HotDataBean's 2 so the two kinds can share one list.
            return 1;
        }
    }

    /**
     * A hot goods row: the shared fields plus volume and shop title; it declares its own volume
     * field because it shares only GoodsRowBean with ListBean.
     */
    public static class HotDataBean extends GoodsRowBean implements MultiItemEntity {
        private String volume;
        private String shopTitle;

        public String getVolume() {
            return volume == null ? "" : volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getShopTitle() {
            return shopTitle == null ? "" : shopTitle;
        }

        public void setShopTitle(String shopTitle) {
            this.shopTitle = shopTitle;
        }

        @Override
        public int getItemType() {
            // Row type 2, set apart from ListBean's 1.
            return 2;
        }
    }
}
