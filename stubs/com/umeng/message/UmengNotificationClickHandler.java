// Stand-in for the Umeng push notification click handler (UmengNotificationClickHandler).
// handleMessage is what a notification click does: a message with a custom payload goes to
// dealWithCustomAction, any other opens the app. The default launchApp starts the app's launcher
// activity; openUrl and openActivity fall back to it (the stand-in message carries no URL or
// activity).
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage message) {
        if (!TextUtils.isEmpty(message.custom)) {
            dealWithCustomAction(context, message);
        } else {
            launchApp(context, message);
        }
    }

    public void launchApp(Context context, UMessage message) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openUrl(Context context, UMessage message) {
        launchApp(context, message);
    }

    public void openActivity(Context context, UMessage message) {
        launchApp(context, message);
    }

    public void dealWithCustomAction(Context context, UMessage message) {
    }
}
