/*
 * Represents one row of a mixed-type product list. Product data is kept as plain strings, and type
 * tells the adapter, through getItemType, which row layout to use. The same class also carries the
 * extra rows the list mixes in: categoryItem feeds the category-panel row and type 2 marks the
 * sort header. The object can travel in a Parcel, but only the eighteen string fields and type are
 * written; the two list fields are not.
 */
package com.soldevik.android.choice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 商品（GuideList 等接口 list[] 的条目，键为下划线命名）。type 为列表行类型：0 商品，1 类目面板，2 排序标题。
 */
public class MerchandiseItem implements MultiItemEntity, Parcelable {
    /**
     * Product id. GoodsDetailActivity passes it as the goodsId extra when it opens the detail page
     * of a related item.
     */
    private String goods_id;
    private String title;
    private String short_title;
    private String pict_url;
    private String icon_pic;
    /**
     * Money, count and flag fields are strings as received. Any arithmetic or comparison needs
     * parsing and must handle null or non-numeric text. has_coupon is text as well, not a boolean.
     */
    private String coupon_amount;
    private String zk_final_price;
    private String after_coupon_price;
    private String reserve_price;
    private String volume;
    private String category_name;
    private String user_type;
    private String provcity;
    private String has_coupon;
    private String mail;
    private String commission_rate;
    private String shop_title;
    private String shop_dsr;

    /**
     * Row kind returned by getItemType. It defaults to 0, the product row, when setType is never
     * called, so category-panel and sort-header rows must set it explicitly.
     */
    private int type;
    /**
     * Used by the category-panel row (type 1). It stays null until setCategoryItem is called and
     * is not part of the Parcel form.
     */
    private List<CategoryItem> categoryItem;
    private List<MerchandiseTagItem> merchandiseTagItems;

    public MerchandiseItem() {
    }

    /**
     * Reads eighteen strings and then the int type, in the same order writeToParcel writes them. A
     * field added to one side must be added at the same position on the other, or every later
     * field is read shifted.
     */
    protected MerchandiseItem(Parcel in) {
        goods_id = in.readString();
        title = in.readString();
        short_title = in.readString();
        pict_url = in.readString();
        icon_pic = in.readString();
        coupon_amount = in.readString();
        zk_final_price = in.readString();
        after_coupon_price = in.readString();
        reserve_price = in.readString();
        volume = in.readString();
        category_name = in.readString();
        user_type = in.readString();
        provcity = in.readString();
        has_coupon = in.readString();
        mail = in.readString();
        commission_rate = in.readString();
        shop_title = in.readString();
        shop_dsr = in.readString();
        // type comes last because it is written last. categoryItem and merchandiseTagItems are not
        // read, so an item rebuilt from a Parcel has both lists null.
        type = in.readInt();
    }

    public static final Creator<MerchandiseItem> CREATOR = new Creator<MerchandiseItem>() {
        @Override
        public MerchandiseItem createFromParcel(Parcel in) {
            return new MerchandiseItem(in);
        }

        @Override
        public MerchandiseItem[] newArray(int size) {
            return new MerchandiseItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_id);
        dest.writeString(title);
        dest.writeString(short_title);
        dest.writeString(pict_url);
        dest.writeString(icon_pic);
        dest.writeString(coupon_amount);
        dest.writeString(zk_final_price);
        dest.writeString(after_coupon_price);
        dest.writeString(reserve_price);
        dest.writeString(volume);
        dest.writeString(category_name);
        dest.writeString(user_type);
        dest.writeString(provcity);
        dest.writeString(has_coupon);
        dest.writeString(mail);
        dest.writeString(commission_rate);
        dest.writeString(shop_title);
        dest.writeString(shop_dsr);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<CategoryItem> getCategoryItem() {
        return categoryItem;
    }

    public void setCategoryItem(List<CategoryItem> categoryItem) {
        this.categoryItem = categoryItem;
    }

    public void setMerchandiseTagItems(List<MerchandiseTagItem> merchandiseTagItems) {
        this.merchandiseTagItems = merchandiseTagItems;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShort_title() {
        return short_title;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public String getPict_url() {
        return pict_url;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public String getIcon_pic() {
        return icon_pic;
    }

    public void setIcon_pic(String icon_pic) {
        this.icon_pic = icon_pic;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public void setZk_final_price(String zk_final_price) {
        this.zk_final_price = zk_final_price;
    }

    public String getAfter_coupon_price() {
        return after_coupon_price;
    }

    public void setAfter_coupon_price(String after_coupon_price) {
        this.after_coupon_price = after_coupon_price;
    }

    public String getReserve_price() {
        return reserve_price;
    }

    public void setReserve_price(String reserve_price) {
        this.reserve_price = reserve_price;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getProvcity() {
        return provcity;
    }

    public void setProvcity(String provcity) {
        this.provcity = provcity;
    }

    public String getHas_coupon() {
        return has_coupon;
    }

    public void setHas_coupon(String has_coupon) {
        this.has_coupon = has_coupon;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getCommission_rate() {
        return commission_rate;
    }

    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
    }

    public String getShop_title() {
        return shop_title;
    }

    public void setShop_title(String shop_title) {
        this.shop_title = shop_title;
    }

    public String getShop_dsr() {
        return shop_dsr;
    }

    public void setShop_dsr(String shop_dsr) {
        this.shop_dsr = shop_dsr;
    }
}
