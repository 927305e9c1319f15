/*
 * Holds the goods fields shared by the favourite, footprint, saved coupon and hot goods rows: id,
 * title, price, coupon, image and icon, all kept as strings.
 */
package com.soldevik.android.personal.bean;

/**
 * One goods row as the personal lists receive it (favourites, footprints, saved coupons and hot goods).
 */
public class GoodsRowBean {
    /**
     * Despite the plural name this is one string; nothing here splits it.
     */
    private String goodsIds;
    private String stitle;
    private String price;
    private String coupon;
    private String imgsrc;
    private String icon;

    /**
     * Every getter maps null to "", so a field missing from the reply binds as empty text instead
     * of causing a null dereference.
     */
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
}
