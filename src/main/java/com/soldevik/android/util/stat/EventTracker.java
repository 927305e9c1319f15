/*
 * Builds parameter maps for button, home-page channel and channel feed events and hands them to
 * UmengAnalytics.onEventMap under fixed event ids.
 */
package com.soldevik.android.util.stat;

import com.soldevik.android.choice.bean.MerchandiseItem;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    public static void trackButtonClick(String button_name) {

        Map<String, String> map = new HashMap<>();
        map.put("button_name", button_name);
        UmengAnalytics.onEventMap("botton_button", map);
    }

    public static void trackChannelButtonClick(String channel_name) {
        Map<String, String> map = new HashMap<>();
        map.put("channel_name", channel_name);
        UmengAnalytics.onEventMap("hp_channel_button", map);
    }

    public static void trackChannelFeedItem(String channel_name, MerchandiseItem item) {
        // A raw Map lets the item getters' values be stored whatever their declared types; the map
        // then reaches onEventMap unchecked.
        Map map = new HashMap<>();
        map.put("channel_name", channel_name);
        // With a null item only channel_name is sent; the item's getMail value is reported under
        // need_free_shipment.
        if (item != null) {
            map.put("category_name", item.getCategory_name());
            map.put("user_type", item.getUser_type());
            map.put("provcity", item.getProvcity());
            map.put("goods_id", item.getGoods_id());
            map.put("reserve_price", item.getReserve_price());
            map.put("zk_final_price", item.getZk_final_price());
            map.put("has_coupon", item.getHas_coupon());
            map.put("need_free_shipment", item.getMail());
            map.put("commission_rate", item.getCommission_rate());

        }
        EventTracker.trackChannelFeed(map);
    }


    /**
     * Public, so callers can send an already built map under hp_channel_feed directly.
     */
    public static void trackChannelFeed(Map map) {
        UmengAnalytics.onEventMap("hp_channel_feed", map);
    }


}
