// Stand-in for the Alibaba Baichuan trade helper (AlibcTradeHelper): only createUrlParams, which
// keeps the options that have a key and a non-empty value, as URL parameters.
package com.alibaba.baichuan.trade.biz.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AlibcTradeHelper {

    public static Map<String, String> createUrlParams(Map<String, String> options) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> entry : options.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }
}
