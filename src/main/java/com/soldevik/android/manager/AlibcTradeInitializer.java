/*
 * Starts the Alibaba Baichuan trade SDK asynchronously with the application instance and only logs
 * the outcome. Nothing is returned or retried, so callers cannot tell whether it succeeded.
 */
package com.soldevik.android.manager;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.soldevik.android.app.MApplication;
import com.soldevik.android.util.Logger;

/**
 * 阿里百川电商SDK 初始化
 */
public class AlibcTradeInitializer {

    public static void initAlibcTradeSdk() {
        // The call returns at once, and the callback fires later.
        AlibcTradeSDK.asyncInit(MApplication.getInstance(), new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                Logger.log("initAlibcTradeSdk", "onSuccess: 初始化成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                // The error code and message go only to the log.
                Logger.log("initAlibcTradeSdk", "onFailure: 初始化失败,错误码=" + code + " / 错误消息=" + msg);
            }
        });
    }

}
