/*
 * Holds goods detail data as one response carries it. Every scalar field is a String, including
 * prices, counts and flags, plus a list of picture addresses and a list of SmallImagesBean
 * entries. Getters never return null: a missing string reads as "" and a missing list as a new
 * empty ArrayList. Setters store values unchanged, so this normalization happens only on read.
 */
package com.soldevik.android.goods.bean;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailBean {
    /**
     * Prices are kept as text, for example "19.90". Nothing in this class parses, rounds or
     * compares them.
     */
    private String after_coupon_price;
    private String category_id;
    private String commission_rate;
    /**
     * Coupon amounts, counts, times and start fee are all text. Comparing coupon_remain_count with
     * coupon_total_count needs parsing first, with "" handled as the absent case.
     */
    private String coupon_amount;
    private String coupon_end_time;
    private String coupon_id;
    private String coupon_info;
    private String coupon_remain_count;
    private String coupon_share_url;
    private String coupon_start_fee;
    private String coupon_start_time;
    private String coupon_time;
    private String coupon_total_count;
    private String free_shipment;
    private String goods_id;
    /**
     * has_coupon and is_coupon are separate flag strings; the bean keeps both and does not relate
     * them.
     */
    private String has_coupon;
    private String icon_pic;
    private String is_collection;
    private String is_coupon;
    private String item_description;
    private String item_url;
    private String provcity;
    private String reserve_price;
    private String sharePic;
    private String shareUrl;
    private String short_title;
    private String tao_token;
    private String title;
    private String user_type;
    private String volume;
    private String zk_final_price;
    /**
     * pict_url is the only list of plain strings. small_images pairs each address with a width and
     * height.
     */
    private List<String> pict_url;
    private List<SmallImagesBean> small_images;

    /**
     * Every string getter follows this pattern: null becomes "", so callers can call String
     * methods on the result without a null check.
     */
    public String getCategory_id() {
        return category_id == null? "":category_id;
    }

    /**
     * Every setter stores its argument as is. After setCategory_id(null) or setCategory_id(""),
     * the getter returns "" either way, so the two cases cannot be told apart.
     */
    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getUser_type() {
        return user_type == null? "" : user_type;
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

    /**
     * zk_final_price, after_coupon_price and reserve_price are three independent price strings;
     * none is derived from another here.
     */
    public String getZk_final_price() {
        return zk_final_price == null ? "" : zk_final_price;
    }

    public void setZk_final_price(String zk_final_price) {
        this.zk_final_price = zk_final_price;
    }

    public String getHas_coupon() {
        return has_coupon == null? "" : has_coupon;
    }

    public void setHas_coupon(String has_coupon) {
        this.has_coupon = has_coupon;
    }

    public String getFree_shipment() {
        return free_shipment == null? "" : free_shipment;
    }

    public void setFree_shipment(String free_shipment) {
        this.free_shipment = free_shipment;
    }

    public String getCommission_rate() {
        return commission_rate == null? "" : commission_rate;
    }

    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
    }

    public String getSharePic() {
        return sharePic == null? "" : sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    /**
     * An absent tao_token reads as "", which TextUtils.isEmpty treats as empty.
     */
    public String getTao_token() {
        return tao_token == null? "" : tao_token;
    }

    public void setTao_token(String tao_token) {
        this.tao_token = tao_token;
    }

    public String getCoupon_info() {
        return coupon_info == null? "" : coupon_info;
    }

    public void setCoupon_info(String coupon_info) {
        this.coupon_info = coupon_info;
    }

    public String getItem_url() {
        return item_url == null? "" : item_url;
    }

    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }

    public String getCoupon_time() {
        return coupon_time == null? "" : coupon_time;
    }

    public void setCoupon_time(String coupon_time) {
        this.coupon_time = coupon_time;
    }

    public String getCoupon_start_fee() {
        return coupon_start_fee == null? "" : coupon_start_fee;
    }

    public void setCoupon_start_fee(String coupon_start_fee) {
        this.coupon_start_fee = coupon_start_fee;
    }

    public String getCoupon_start_time() {
        return coupon_start_time == null? "" : coupon_start_time;
    }

    public void setCoupon_start_time(String coupon_start_time) {
        this.coupon_start_time = coupon_start_time;
    }

    public String getCoupon_end_time() {
        return coupon_end_time == null? "" : coupon_end_time;
    }

    public void setCoupon_end_time(String coupon_end_time) {
        this.coupon_end_time = coupon_end_time;
    }

    /**
     * An absent icon address reads as "", so a check such as TextUtils.isEmpty covers both null
     * and empty values.
     */
    public String getIcon_pic() {
        return icon_pic == null? "" : icon_pic;
    }

    public void setIcon_pic(String icon_pic) {
        this.icon_pic = icon_pic;
    }

    public String getGoods_id() {
        return goods_id == null? "" : goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * title and short_title both read as "" when absent, so a short-title-else-title fallback
     * yields "" only when both are missing.
     */
    public String getTitle() {
        return title == null? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShort_title() {
        return short_title == null? "" : short_title;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public String getItem_description() {
        return item_description == null? "" : item_description;
    }

    public void setItem_description(String item_description) {
        this.item_description = item_description;
    }

    public String getAfter_coupon_price() {
        return after_coupon_price == null? "" : after_coupon_price;
    }

    public void setAfter_coupon_price(String after_coupon_price) {
        this.after_coupon_price = after_coupon_price;
    }

    public String getReserve_price() {
        return reserve_price == null? "" : reserve_price;
    }

    public void setReserve_price(String reserve_price) {
        this.reserve_price = reserve_price;
    }

    /**
     * The volume is text, so it can be shown directly but must be parsed before any arithmetic.
     */
    public String getVolume() {
        return volume == null? "" : volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getCoupon_remain_count() {
        return coupon_remain_count == null? "" : coupon_remain_count;
    }

    public void setCoupon_remain_count(String coupon_remain_count) {
        this.coupon_remain_count = coupon_remain_count;
    }

    public String getCoupon_total_count() {
        return coupon_total_count == null? "" : coupon_total_count;
    }

    public void setCoupon_total_count(String coupon_total_count) {
        this.coupon_total_count = coupon_total_count;
    }

    public String getCoupon_amount() {
        return coupon_amount == null? "" : coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getCoupon_share_url() {
        return coupon_share_url == null? "" : coupon_share_url;
    }

    public void setCoupon_share_url(String coupon_share_url) {
        this.coupon_share_url = coupon_share_url;
    }

    public String getCoupon_id() {
        return coupon_id == null? "" : coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getShareUrl() {
        return shareUrl == null? "" : shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getIs_coupon() {
        return is_coupon == null? "" : is_coupon;
    }

    public void setIs_coupon(String is_coupon) {
        this.is_coupon = is_coupon;
    }

    public String getIs_collection() {
        return is_collection == null? "" : is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    /**
     * When the field is null, each call builds a fresh empty list that is never stored. Items
     * added to it are lost, and the field stays null.
     */
    public List<String> getPict_url() {
        return pict_url == null? new ArrayList<>() : pict_url;
    }

    public void setPict_url(List<String> pict_url) {
        this.pict_url = pict_url;
    }

    /**
     * Same rule as getPict_url: a null field gives a new unstored empty list on every call.
     */
    public List<SmallImagesBean> getSmall_images() {
        return small_images == null ?
                new ArrayList<>() : small_images;
    }

    public void setSmall_images(List<SmallImagesBean> small_images) {
        this.small_images = small_images;
    }

    /**
     * One picture entry with its address and its dimensions, all stored as strings.
     */
    public static class SmallImagesBean{
        private String imgUrl;
        private String imgWidth;
        private String imgHeight;

        public String getImgUrl() {
            return imgUrl == null? "" : imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * Returns "" when absent. Integer.parseInt("") throws NumberFormatException, so callers
         * needing a number must check for empty first.
         */
        public String getImgWidth() {
            return imgWidth == null? "" : imgWidth;
        }

        public void setImgWidth(String imgWidth) {
            this.imgWidth = imgWidth;
        }

        /**
         * Follows the same rule as getImgWidth: "" when absent, so check before parsing.
         */
        public String getImgHeight() {
            return imgHeight == null? "" : imgHeight;
        }

        public void setImgHeight(String imgHeight) {
            this.imgHeight = imgHeight;
        }
    }
}
