// Stand-in for the Alibaba Baichuan JS-bridge plugin base (AlibcApiPlugin), which the project's
// UrlParamPlugin extends: a plugin answers one bridge call for the WebView it belongs to.
package com.alibaba.baichuan.trade.common.webview.jsbridge.plugin;

import android.webkit.WebView;

import com.alibaba.baichuan.trade.common.webview.jsbridge.AlibcJsCallbackContext;

public abstract class AlibcApiPlugin {

    protected WebView mWebView;

    public abstract boolean execute(String action, String params, AlibcJsCallbackContext callbackContext);
}
