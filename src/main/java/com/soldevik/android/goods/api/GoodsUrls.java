/*
 * String format templates for goods endpoints, all under one base address and carrying ci=and100.
 * Each %s is filled by position; goodsDetailUrl takes goodsId, userId, adzoneId, token and refresh
 * in that order.
 */
package com.soldevik.android.goods.api;

public class GoodsUrls {
    private static final String baseUrl = "https://api.shop.example/Store/";
    public static final String goodsDetailUrl = baseUrl
            + "GoodsDetail/V1?ci=and100&goodsId=%s&userId=%s&adzoneId=%s&token=%s&refresh=%s";
    public static final String relatedListUrl = baseUrl
            + "GoodsRelatedList/V1?ci=and100&goodsId=%s&refresh=%s";

    public static final String saveGoodsUrl = baseUrl
            +"SaveGoods/V1?ci=and100&goodsId=%s&userId=%s&refresh=%s";
    /**
     * This template takes couponId before goodsId, the reverse of the argument order in
     * SaveCouponModel.saveCoupon.
     */
    public static final String saveCouponUrl = baseUrl
            +"SaveCoupon/V1?ci=and100&couponId=%s&goodsId=%s&userId=%s&refresh=%s";
    public static final String taokoulingUrl = baseUrl
            +"Taokouling/V1?ci=and100&goodsId=%s&adzoneId=%s&userId=%s";
}
