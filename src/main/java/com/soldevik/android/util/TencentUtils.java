/*
 * Reports whether the QQ SDK on this device supports SSO login for the app id in ShareAppKeys.
 */
package com.soldevik.android.util;

import android.app.Activity;

import com.umeng.qq.tencent.Tencent;
import com.soldevik.android.share.ShareAppKeys;

public class TencentUtils {
    /**
     * 是否支持QQ SSO登录
     *
     * @param ctx 上下文
     * @return true 支持，false 不支持
     */
    public static boolean isQqSsoSupported(Activity ctx) {
        boolean supported = false;
        try {
            Tencent tencent = Tencent.createInstance(ShareAppKeys.QQ_APP_ID, ctx);
            // A null instance, or any exception during creation or the check, yields false.
            supported = tencent == null ? false : tencent.isSupportSSOLogin(ctx);
        } catch (Exception e) {
        }
        return supported;
    }
}
