// Stand-in for the Umeng common SDK setup (UMConfigure): init keeps the application context and
// the app key and channel it was given; the log and encryption switches are kept.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    static boolean logEnabled;
    static boolean encryptEnabled;
    static Context context;
    static String appKey;
    static String channel;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setEncryptEnabled(boolean enabled) {
        encryptEnabled = enabled;
    }

    public static void init(Context ctx, int deviceType, String pushSecret) {
        context = ctx.getApplicationContext();
    }

    public static void init(Context ctx, String key, String channelName, int deviceType, String pushSecret) {
        context = ctx.getApplicationContext();
        appKey = key;
        channel = channelName;
    }
}
