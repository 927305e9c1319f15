// Stand-in for the Alibaba Baichuan string helper (StringUtils): only obj2MapString, which turns
// a map-like object (e.g. a fastjson JSONObject) into a map of strings.
package com.alibaba.baichuan.trade.common.utils;

import java.util.HashMap;
import java.util.Map;

public class StringUtils {

    public static Map<String, String> obj2MapString(Object obj) {
        if (!(obj instanceof Map)) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                result.put(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        return result;
    }
}
