// Stand-in for the mtop SDK's log helper (mtopsdk.common.util.MtopLog): only the members the
// project's mtopsdk/event files call, written to android.util.Log.
package mtopsdk.common.util;

import android.util.Log;

public class MtopLog {

    public enum LogLevel {
        DebugEnable
    }

    public static boolean isLogEnable(LogLevel level) {
        return Log.isLoggable("mtopsdk", Log.DEBUG);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
