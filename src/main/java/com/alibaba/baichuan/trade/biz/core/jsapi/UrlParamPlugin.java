/*
 * Handles a web-page bridge call whose "setYbhpss" action carries a JSON object. The object is
 * turned into URL parameters by AlibcTradeHelper.createUrlParams and merged into the trade context
 * bound to this plugin's mWebView. execute checks its inputs first and passes only that action on
 * to applyUrlParams. For any other action it still returns true but sends no callback.
 */
package com.alibaba.baichuan.trade.biz.core.jsapi;

import android.text.TextUtils;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeContext;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeContextManager;
import com.alibaba.baichuan.trade.biz.utils.AlibcTradeHelper;
import com.alibaba.baichuan.trade.common.utils.StringUtils;
import com.alibaba.baichuan.trade.common.webview.jsbridge.AlibcJsCallbackContext;
import com.alibaba.baichuan.trade.common.webview.jsbridge.AlibcJsResult;
import com.alibaba.baichuan.trade.common.webview.jsbridge.plugin.AlibcApiPlugin;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.Map;

public class UrlParamPlugin extends AlibcApiPlugin {

    /**
     * Malformed JSON is swallowed and leaves opt null, so nothing is merged. The callback still
     * gets code "0", just as it does when no context or no parameters were found.
     */
    public void applyUrlParams(AlibcJsCallbackContext callbackContext,String jsonObj){
        Map<String, String> opt = null;
        try {
            opt = StringUtils.obj2MapString(JSON.parseObject(jsonObj));
        } catch (JSONException e) {
        }
        if (opt != null) {
            // 整理urlparam
            Map<String, String> wvUrlParam = AlibcTradeHelper.createUrlParams(opt);
            if (wvUrlParam != null && wvUrlParam.size() > 0) {
                AlibcTradeContext context = AlibcTradeContextManager.getContext(mWebView);
                if (context != null) {
                    for (Map.Entry<String, String> entry : wvUrlParam.entrySet()) {
                        // Entries overwrite any earlier value in context.urlParam under the same
                        // key, so repeated calls build up parameters with the last value winning.
                        context.urlParam.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        AlibcJsResult jsResult = new AlibcJsResult();
        jsResult.setResultCode("0");
        callbackContext.success(jsResult);
    }

    @Override
    public boolean execute(String action, String params, AlibcJsCallbackContext callbackContext) {
        // A missing action, params or callback fails before dispatch, with result code "2". The
        // error callback is sent only when a callback object exists.
        if (TextUtils.isEmpty(params) || TextUtils.isEmpty(action) || callbackContext == null) {
            AlibcJsResult jsResult = new AlibcJsResult("6");
            jsResult.setResultCode("2");
            if (callbackContext != null) {
                callbackContext.error(jsResult);
            }
            return false;
        }
        if("setYbhpss".equals(action)){
            applyUrlParams(callbackContext,params);
        }
        return true;
    }

    public static String bridgeName = "AliBCWebView";

}
