/*
 * Backs the c_2 cookie interface with Android's WebView CookieManager, so reads and writes share
 * the WebView cookie store. Both methods ignore an empty URL and catch any Throwable, logging it
 * instead of throwing.
 */
package com.alibaba.baichuan.trade.biz.core.taoke.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.baichuan.trade.common.AlibcTradeCommon;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.alimama.tunion.trade.b.c_2;

public class CookieAdapter implements c_2 {
    @Override
    public String getCookie(String url) {
        if (TextUtils.isEmpty(url)) {
            // Empty input and a failed read both return "", while a successful read passes
            // CookieManager's own result through unchanged.
            return "";
        }
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            return cookieManager.getCookie(url);
        } catch (Throwable e) {
            AlibcLogger.e("getCookie", "", e);
        }
        return "";
    }

    @Override
    public void setCookie(String url, String cookie) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, cookie);
            // From API 21 flush persists the write. Older versions need CookieSyncManager, which
            // must be created with the app context before getInstance can be called.
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.flush();
            } else {
                CookieSyncManager.createInstance(AlibcTradeCommon.context);
                CookieSyncManager.getInstance().sync();
            }
        } catch (Throwable e) {
            AlibcLogger.e("setCookie", "", e);
        }
    }
}
