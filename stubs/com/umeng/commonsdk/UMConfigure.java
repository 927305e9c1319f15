// Stand-in for the Umeng common SDK setup (UMConfigure): init and the log and encryption switches
// are taken and not kept (nothing is sent).
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setEncryptEnabled(boolean enabled) {
    }

    public static void init(Context ctx, int deviceType, String pushSecret) {
    }

    public static void init(Context ctx, String key, String channelName, int deviceType, String pushSecret) {
    }
}
