package com.soldevik.android.util.stat.register;

import com.soldevik.android.util.stat.UmengAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册/登录统计事件
 */
public class RegisterTracker {

    /**
     * @param source "phone_number" (SMS login) or "taobao" (Taobao user binding a phone)
     */
    public static void trackRegister(String source) {
        Map<String, String> map = new HashMap<>();
        map.put("register_source", source);
        UmengAnalytics.onEventMap("register", map);
    }
}
