/*
 * Reports goods detail page views and register clicks through UmengAnalytics. Both events fill
 * their map with the same goods fields from GoodsDetailBean via fillGoodsParams.
 */
package com.soldevik.android.util.stat.goods;

import android.text.TextUtils;

import com.soldevik.android.goods.bean.GoodsDetailBean;
import com.soldevik.android.util.stat.UmengAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品相关统计事件
 */
public class GoodsTracker {

    /**
     * 商品详情页面浏览
     *
     * @param clickSource 来源，为空时使用"12"
     * @param bean        商品信息
     */
    public static void trackPageView(String clickSource, GoodsDetailBean bean) {
        Map map = new HashMap<>();
        // An empty or null clickSource is reported as "12"; with a null bean the page view is
        // still sent, carrying only the click source.
        map.put(EventKeys.CLICK_SOURCE, TextUtils.isEmpty(clickSource) ? "12" : clickSource);
        if (bean != null) {
            GoodsTracker.fillGoodsParams(bean, map);
        }
        GoodsTracker.sendPageView(map);
    }

    private static void sendPageView(Map map) {
        UmengAnalytics.onEventMap(EventKeys.PAGE_VIEW, map);
    }


    /**
     * Unlike trackPageView, a null bean sends nothing. is_register is put after the goods fields,
     * so they never overwrite it.
     */
    public static void trackRegisterClick(String isRegister, GoodsDetailBean bean) {
        if (bean != null) {
            Map map = new HashMap<>();
            fillGoodsParams(bean, map);
            map.put(EventKeys.IS_REGISTER, isRegister);
            GoodsTracker.sendTtClick(map);
        }
    }

    public static void sendTtClick(Map map) {
        UmengAnalytics.onEventMap(EventKeys.TT_CLICK, map);
    }


    /**
     * Copies the goods fields under EventKeys names into map, replacing any entries with the same
     * names; bean must not be null, which both callers check.
     */
    private static void fillGoodsParams(GoodsDetailBean bean, Map map) {

        map.put(EventKeys.CATEGORY_ID, bean.getCategory_id());
        map.put(EventKeys.USER_TYPE, bean.getUser_type());
        map.put(EventKeys.PROVCITY, bean.getProvcity());

        map.put(EventKeys.GOODS_ID, bean.getGoods_id());
        map.put(EventKeys.RESERVE_PRICE, bean.getReserve_price());
        map.put(EventKeys.ZK_FINAL_PRICE, bean.getZk_final_price());
        map.put(EventKeys.HAS_COUPON, bean.getHas_coupon());
        map.put(EventKeys.FREE_SHIPMENT, bean.getFree_shipment());
        map.put(EventKeys.COMMISSION_RATE, bean.getCommission_rate());
    }
}
