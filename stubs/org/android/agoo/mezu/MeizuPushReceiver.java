// Stand-in for the Umeng (agoo) Meizu push receiver (MeizuPushReceiver), a BroadcastReceiver base.
// A broadcast with the push message action that the manifest registers (ACTION_NOTIFICATION_CLICKED)
// and the payload in the extra EXTRA_CONTENT is a notification click: it calls onNotificationClicked with an MzPushMessage of that payload.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;

public class MeizuPushReceiver extends BroadcastReceiver {

    public static final String ACTION_NOTIFICATION_CLICKED = "com.meizu.flyme.push.intent.MESSAGE";

    public static final String EXTRA_CONTENT = "content";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            onNotificationClicked(context, new MzPushMessage(intent.getStringExtra(EXTRA_CONTENT)));
        }
    }

    public void onNotificationClicked(Context context, MzPushMessage message) {
    }
}
