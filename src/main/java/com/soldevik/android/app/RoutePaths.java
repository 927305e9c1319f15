/*
 * Holds route path constants in "/group/page" form for goods, main, personal and search pages.
 */
package com.soldevik.android.app;

public class RoutePaths {

    public static final String EMPTY ="";


    /**
     *  商品-二级列表
     */
    public static final String GOODS_SECOND = "/goods/second";

    /**
     * 商品详情
     */
    public static final String GOODS_DETAIL = "/goods/detail";

    /**
     * 首页
     */
    public static final String MAIN_VIEW = "/main/view";

    /**
     * 个人页
     */
    public static final String PERSONAL_UPDATE_NICK = "/personal/updateNick";
    /**
     * All personal routes share the "personal" first segment, so they belong to one route group.
     */
    public static final String PERSONAL_UPDATE_SEX = "/personal/updateSex";
    public static final String PERSONAL_COUPON_LIST = "/personal/couponList";
    public static final String PERSONAL_FAVORITE_LIST = "/personal/favoriteList";
    public static final String PERSONAL_FOOT_TRAIL_LIST = "/personal/footTrailList";
    public static final String PERSONAL_SET_PAGE = "/personal/setPage";
    public static final String PERSONAL_LOGIN = "/personal/login";

    /**
     * 搜索
     */
     public static final String SEARCH_MAIN = "/search/main";
}
