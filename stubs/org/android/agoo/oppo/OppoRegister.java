// Stand-in for the Umeng (agoo) OPPO push channel register (OppoRegister). There is no OPPO push
// service here, so registering only logs.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public class OppoRegister {

    public static void register(Context context, String appId, String appKey) {
        Log.d("OppoRegister", "register " + context.getPackageName());
    }
}
