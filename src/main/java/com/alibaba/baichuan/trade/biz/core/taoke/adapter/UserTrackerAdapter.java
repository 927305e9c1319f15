/*
 * Forwards tracking events to AlibcUserTracker.sendCustomHit. The eventId is passed before page,
 * the reverse of this method's parameter order.
 */
package com.alibaba.baichuan.trade.biz.core.taoke.adapter;

import com.alibaba.baichuan.trade.common.adapter.ut.AlibcUserTracker;
import com.alimama.tunion.trade.b.g;

import java.util.Map;

public class UserTrackerAdapter implements g {
    @Override
    public void send(String page, String eventId, Map<String, String> properties) {
        AlibcUserTracker.getInstance().sendCustomHit(eventId, page, properties);
    }
}
