// Stand-in for the Umeng (agoo) vivo push channel register (VivoRegister). There is no vivo push
// service here, so registering only logs.
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public class VivoRegister {

    public static void register(Context context) {
        Log.d("VivoRegister", "register " + context.getPackageName());
    }
}
