// Stand-in for the Alibaba Baichuan trade SDK entry (AlibcTradeSDK): init keeps the application
// context and reports success; the taoke sync setting is taken and not kept.
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.common.AlibcTradeCommon;

public class AlibcTradeSDK {

    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        AlibcTradeCommon.context = application;
        callback.onSuccess();
    }

    public static void setSyncForTaoke(boolean sync) {
    }
}
