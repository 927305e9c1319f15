// Stand-in for the Umeng (agoo) Meizu push channel register (MeizuRegister). There is no Meizu push
// service here, so registering only logs.
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
        Log.d("MeizuRegister", "register " + context.getPackageName());
    }
}
