/*
 * Opens the screen named by a push payload: the trimmed text is first tried as a navigate URL and,
 * only if that is not handled, passed on as a page descriptor.
 */
package com.soldevik.android.push;

import android.content.Context;
import android.text.TextUtils;

import com.soldevik.android.util.ProtocolUtil;

/**
 * 推送点击跳转：payload 为 zm://navigateTo?json=... 协议，或直接是其中的 json {page, data}
 */
public class PushRouter {

    public static void openPushTarget(Context context, String payload) {
        // A null context or empty payload does nothing.
        if (context == null || TextUtils.isEmpty(payload)) {
            return;
        }
        ProtocolUtil protocolUtil = new ProtocolUtil(context.getApplicationContext());
        // A false result means the text was not handled as a URL.
        if (!protocolUtil.handleNavigateUrl(payload.trim())) {
            protocolUtil.navigateToPage(context.getApplicationContext(), payload.trim());
        }
    }
}
