// Stand-in for the Alibaba Baichuan logger (AlibcLogger): error lines go to android.util.Log.
package com.alibaba.baichuan.trade.common.utils;

import android.util.Log;

public class AlibcLogger {

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
