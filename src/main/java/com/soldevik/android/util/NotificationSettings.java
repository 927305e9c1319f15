/*
 * Answers whether the app may post notifications, and builds an Intent that opens the app's
 * notification settings screen. There are two checks: a deprecated one reads the AppOps
 * notification op through reflection, and the other asks NotificationManagerCompat using the
 * MApplication instance. A null context, an API level below KitKat or a caught reflection failure
 * all report notifications as allowed.
 */
package com.soldevik.android.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;

import com.soldevik.android.app.MApplication;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationSettings {

    /**
     * Name of the static int field on AppOpsManager that holds the notification op code; it is
     * looked up by reflection below.
     */
    private static final String OP_POST_NOTIFICATION_NAME = "OP_POST_NOTIFICATION";

    /**
     * Name of the AppOpsManager method taking (op, uid, package) that returns a mode instead of
     * throwing; it is invoked reflectively with that exact signature.
     */
    private static final String CHECK_OP_NAME = "checkOpNoThrow";

    @Deprecated
    public static boolean isPostNotificationAllowedByOps(Context context) {
        if (context == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            Class<?> appOpsManagerClz = Class.forName(AppOpsManager.class.getName());
            // The op code is read from the static field, where the argument to get is ignored. It
            // is checked against this app's uid and package, and only MODE_ALLOWED counts as
            // enabled, so any other mode returns false.
            Method method = appOpsManagerClz.getMethod(CHECK_OP_NAME, int.class, int.class, String.class);
            Field opField = appOpsManagerClz.getDeclaredField(OP_POST_NOTIFICATION_NAME);
            int opCode = (Integer) opField.get(Integer.class);
            int result = (Integer) method.invoke(ops, opCode, uid, pkg);
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught reflection exceptions; the check then falls back to
        // reporting notifications as allowed.
        return true;
    }

    /**
     * 检查通知是否开启
     *
     * @return true 已开启； false 未开启
     */
    public static boolean isNotificationsEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below KitKat no check is made and notifications are reported as enabled.
            return NotificationManagerCompat.from(MApplication.getInstance()).areNotificationsEnabled();
        }
        return true;
    }


    public static Intent getNotificationSettingsIntent() {
        Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
        String packageName = MApplication.getInstance().getPackageName();
        int uid = MApplication.getInstance().getApplicationInfo().uid;
        // On Android O and above the package and uid go under the android.provider extra keys;
        // below O the app_package and app_uid keys are used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName);
            intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
        } else {
            intent.putExtra("app_package", packageName);
            intent.putExtra("app_uid", uid);
        }
        return intent;
    }
}
