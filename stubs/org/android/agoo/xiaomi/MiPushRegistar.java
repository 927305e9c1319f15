// Stand-in for the Umeng (agoo) Xiaomi push channel register (MiPushRegistar). There is no Xiaomi push
// service here, so registering only logs.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
        Log.d("MiPushRegistar", "register " + context.getPackageName());
    }
}
