/*
 * Handles a tapped Meizu push notification. The base receiver handles it first, then the message's
 * custom content string goes to PushRouter to open the target.
 */
package com.soldevik.android;

import android.content.Context;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.soldevik.android.push.PushRouter;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuReceiver extends MeizuPushReceiver {

    @Override
    public void onNotificationClicked(Context context, MzPushMessage message) {
        super.onNotificationClicked(context, message);
        PushRouter.openPushTarget(context,
                message.getSelfDefineContentString());
    }
}
