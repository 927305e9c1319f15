// Stand-in for the Umeng (agoo) Huawei push channel register (HuaWeiRegister). There is no Huawei push
// service here, so registering only logs.
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {

    public static void register(Application context) {
        Log.d("HuaWeiRegister", "register " + context.getPackageName());
    }
}
