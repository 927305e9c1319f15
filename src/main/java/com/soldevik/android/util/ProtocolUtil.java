package com.soldevik.android.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldevik.android.base.webview.JsBridge;
import com.soldevik.android.push.event.PushFinishEvent;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Description: 自定义协议实现
 */
public class ProtocolUtil {
    private Context context;
    private WebView webView;
    private JsBridge callback;

    public ProtocolUtil(Context context) {
        this.context = context;
    }

    public ProtocolUtil(Context context, WebView webView, JsBridge callback) {
        this.context = context;
        this.webView = webView;
        this.callback = callback;
    }

    //页面跳转相关协议
    public boolean handleNavigateUrl(String url) {
        // Returns true only for navigateTo URLs, telling the caller the URL was handled here.
        // Empty, null and other URLs return false.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("zm://navigateTo?")) {
            url = url.replace("zm://navigateTo?json=", "");
            navigateToPage(context, url);
            return true;
        }
        return false;
    }

    //界面相关协议
    public void showToastUrl(Context context, String url) {
        // If "text" is missing or empty no toast appears, but the callback is still invoked.
        // Malformed JSON is printed and skips both.
        url = url.replace("zm://toast?json=", "");
        try {
            JSONObject jsonObject = new JSONObject(url);
            if (jsonObject.has("text")) {
                String text = jsonObject.optString("text");
                if (StringUtil.isNotEmpty(text))
                    ToastUtil.showShort(text);
            }
            invokeCallback(jsonObject);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void navigateToPage(Context context, String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.has("page")) {
                String page = json.optString("page");
                JSONObject data = json.optJSONObject("data");
                if (data == null) data = new JSONObject();
                // Page names use dots and route paths use slashes. For example, page
                // "user.profile" with data {"id":"7"} builds "id=7&", trims it to "id=7", and
                // routes to "/user/profile?id=7".
                String routePath = page.replace(".", "/");

                Bundle bundle = new Bundle();
                StringBuilder buffer = new StringBuilder();

                Iterator<String> iterator = data.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // optString turns every value, including numbers and nested objects, into a
                    // string. Values are URL-encoded for the query but keys are added as they are.
                    String value = data.optString(key);
                    bundle.putString(key, value);
                    buffer.append(key + "=" + Uri.encode(value) + "&");
                }
                String str = buffer.toString();
                // Drops the trailing "&". With empty data str stays "", and the path ends in a
                // bare "?".
                if (!TextUtils.isEmpty(str) && str.length() >= 2 && str.endsWith("&")) {
                    str = str.substring(0, str.length() - 1);
                }
                routePath += "?" + str;
                Uri uri = Uri.parse("/" + routePath);
                ARouter.getInstance().build(uri).navigation();
                invokeCallback(json);
                postNavigationDone();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            postNavigationDone();
        }
    }

    /**
     * A non-empty "callback" value is passed unchanged to JsBridge.execJs. A missing or empty
     * value, or no bridge, runs nothing.
     */
    private void invokeCallback(JSONObject jsonObject) {
        if (jsonObject != null) {
            String callbackUUID = null;
            if (jsonObject.has("callback")) {
                callbackUUID = jsonObject.optString("callback");
                if (!TextUtils.isEmpty(callbackUUID)) {
                    //执行回调
                    if (callback != null)
                        callback.execJs(callbackUUID);
                }
            }
        }
    }

    private void postNavigationDone() {
        EventBus.getDefault().post(new PushFinishEvent());
    }
}
