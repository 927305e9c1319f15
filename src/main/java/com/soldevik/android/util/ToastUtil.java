/*
 * Shows toasts through one statically held Toast, reusing it by updating its text and duration.
 * init stores the application context and a main-looper Handler and must run first, because the
 * show methods use appContext and the post methods use mainHandler. The post variants run their
 * show call on the main looper, so they can be called from other threads.
 */
package com.soldevik.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Util class of {@link Toast}
 */
public class ToastUtil {

    private static final String TAG = "ToastUtil";

    private ToastUtil() {
    }

    private static Toast toast;
    private static Handler mainHandler;
    private static Context appContext;

    private static boolean initialized = false;

    /**
     * MUST be called before use.
     */
    public static void init(Context context) {
        // Later calls return at once, so the first context passed wins. Only its application
        // context is kept.
        if (initialized)
            return;

        if (context == null)
            throw new NullPointerException("context can not be null");

        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        initialized = true;
    }

    public static void showShortRes(int stringId) {
        CharSequence text = appContext.getResources().getText(stringId);
        showToast(text, false);
    }

    public static void showLongRes(int stringId) {
        CharSequence text = appContext.getResources().getText(stringId);
        showToast(text, true);
    }

    public static void showShort(CharSequence text) {
        showToast(text, false);
    }

    public static void showLong(CharSequence text) {
        showToast(text, true);
    }

    public static void showToast(CharSequence message, boolean isLongDuration) {
        //校验分支保证了一定会产出toast对象
        if (toast == null) {
            toast = Toast.makeText(appContext, message,
                    isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        } else {
            // If updating the reused toast throws a RuntimeException, a fresh toast is built with
            // makeText and replaces the shared one.
            try {
                toast.setDuration(isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                toast.setText(message);
            } catch (RuntimeException re) {
                //此处可能导致之前设置的View无效, 所以此处后续如有相关问题, 可能需要关注
                toast = Toast.makeText(appContext, message,
                        isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            }
        }
        toast.show();
    }

    public static void postShortRes(final int stringId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showShortRes(stringId);
            }
        });
    }

    public static void postLong(final CharSequence message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showLong(message);
            }
        });
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
        if (mainHandler != null) {
            // Passing null removes every pending post on this handler. Any postShortRes or
            // postLong calls that have not run yet are dropped along with the current toast.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }
}
