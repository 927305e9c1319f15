/*
 * Writes debug-level log lines under the given tag.
 */
package com.soldevik.android.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class Logger {

    public static void log(String tag, String msg) {
        // A null message is logged as the text "null".
        Log.d(tag, String.valueOf(msg));
    }
}
