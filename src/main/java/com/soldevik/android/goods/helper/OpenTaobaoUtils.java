/*
 * Opens a Taobao page for a given url through the Alibaba Baichuan trade SDK, with taoke rebate
 * parameters attached. openTaobaoPageSafely first requires a logged-in user through LoginUtil and
 * then hands over to openTaobaoPage, which builds the page, display, taoke and tracking parameters
 * and calls AlibcTrade.show. Trade outcomes are only logged by the callback, and any exception
 * thrown while building or showing the page is printed and not rethrown.
 */
package com.soldevik.android.goods.helper;

import android.app.Activity;
import android.util.Log;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.soldevik.android.goods.api.AllianceConfig;
import com.soldevik.android.personal.login.LoginUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 打开淘宝
 */
public class OpenTaobaoUtils {

    private static final String TAG = "OpenTBUtils";

    public static void openTaobaoPageSafely(Activity activity, final String taoUrl) {
        // A null activity returns at once; the page opens only when ensureLoggedIn returns true,
        // otherwise nothing more happens here.
        if (activity == null) return;
        if (LoginUtil.ensureLoggedIn(activity)) {
            openTaobaoPage(activity, taoUrl);
        }
    }

    /**
     * 唤起淘宝打开页面
     */
    public static void openTaobaoPage(Activity activity, final String taoUrl) {
        if (activity == null) return;

        try {
            // 新建淘宝页面
            AlibcPage alibcPage = new AlibcPage(taoUrl);

            String isvCode = "appisvcode";
            Map<String, String> trackParams = new HashMap<>();
            trackParams.put("isv_code", isvCode);

            // OpenType.Native asks the SDK to open the page natively.
            AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Native, false);
            AlibcTaokeParams alibcTaokeParams =
                    new AlibcTaokeParams("YOUR_TAOKE_PID", null, null); // 媒体和推广位id
            // The adzone id comes from the shared AllianceConfig, the same value TaoKeyModel sends
            // with its token request; the pid given to the constructor is assigned again on the
            // field.
            alibcTaokeParams.adzoneid = AllianceConfig.adzoneId;
            alibcTaokeParams.pid = "YOUR_TAOKE_PID";

            alibcTaokeParams.extraParams = new HashMap<>();
            alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APP_KEY");

            AlibcTradeSDK.setSyncForTaoke(true);//设置淘客同步 true:加同步  false不加同步

            AlibcTradeCallback callback = new AlibcTradeCallback() {
                @Override
                public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                    //交易成功回调
                    Log.e(TAG, "onTradeSuccess: ");
                }
                @Override
                public void onFailure(int errCode, String errMsg) {
                    //失败回调
                    Log.e(TAG, "onFailure: ===code=" + errCode + "===msg==" + errMsg);
                }
            };
            // The callback only writes to the log, so the caller learns nothing of success or
            // failure.
            AlibcTrade.show(activity, alibcPage, alibcShowParams, alibcTaokeParams, trackParams, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
