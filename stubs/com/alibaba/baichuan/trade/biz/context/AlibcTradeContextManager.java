// Stand-in for the Alibaba Baichuan trade context registry (AlibcTradeContextManager): one trade
// context per WebView, made on first request and kept while the WebView lives.
package com.alibaba.baichuan.trade.biz.context;

import android.webkit.WebView;

import java.util.Map;
import java.util.WeakHashMap;

public class AlibcTradeContextManager {

    private static final Map<WebView, AlibcTradeContext> contexts = new WeakHashMap<>();

    public static synchronized AlibcTradeContext getContext(WebView webView) {
        if (webView == null) {
            return null;
        }
        AlibcTradeContext context = contexts.get(webView);
        if (context == null) {
            context = new AlibcTradeContext();
            contexts.put(webView, context);
        }
        return context;
    }
}
