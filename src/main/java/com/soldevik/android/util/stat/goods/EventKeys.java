/*
 * Event ids and parameter names for goods analytics. GoodsTracker sends PAGE_VIEW and TT_CLICK as
 * event ids and uses the other keys as map keys, so changing a value changes the name that gets
 * reported.
 */
package com.soldevik.android.util.stat.goods;

public class EventKeys {


    public static final String PAGE_VIEW = "page_view";
    public static final String CLICK_SOURCE = "click_sourse";
    public static final String CATEGORY_ID = "category_id";
    public static final String USER_TYPE = "user_type";
    public static final String PROVCITY = "provcity";

    public static final String GOODS_ID = "goods_id";
    public static final String RESERVE_PRICE = "reserve_price";
    public static final String ZK_FINAL_PRICE = "zk_final_price";
    public static final String HAS_COUPON = "has_coupon";
    public static final String FREE_SHIPMENT = "free_shipment";
    public static final String COMMISSION_RATE = "commission_rate";//佣金比例
    public static final String TT_CLICK = "tt_click";
    public static final String IS_REGISTER = "is_register";
    /**
     * String flag values for yes/no parameters.
     */
    public static final String VALUE_NO = "0";
    public static final String VALUE_YES = "1";
}
