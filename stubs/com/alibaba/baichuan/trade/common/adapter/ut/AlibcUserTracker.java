// Stand-in for the Alibaba Baichuan user tracker (AlibcUserTracker): custom hits are written to
// android.util.Log instead of being sent.
package com.alibaba.baichuan.trade.common.adapter.ut;

import android.util.Log;

import java.util.Map;

public class AlibcUserTracker {

    private static final AlibcUserTracker instance = new AlibcUserTracker();

    public static AlibcUserTracker getInstance() {
        return instance;
    }

    public void sendCustomHit(String eventId, String page, Map<String, String> properties) {
        Log.d("AlibcUserTracker", page + " " + eventId + " " + properties);
    }
}
