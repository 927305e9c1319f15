/*
 * Records in the "Settings" preferences, as a flag and a version code, that a newer package has
 * been downloaded, and reports whether that package is ready to install. It also shows and cancels
 * the download notification under one fixed id.
 */
package com.soldevik.android.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.soldevik.android.AppBuildConfig;
import com.soldevik.android.app.MApplication;

import java.io.File;

public class DownloadPrefs {

    public static final int NOTIFICATION_ID = 1;

    /**
     * Returns true only when the flag is set, the stored code differs from the running build's
     * code, and the file exists. For example, with build 12 running: stored 13 and the file
     * present gives true; stored 12 clears the flag and gives false; a missing file also clears
     * the flag and gives false.
     */
    public static boolean isNewVersionReady(File file) {
        SharedPreferences prefs = MApplication.getInstance().getSharedPreferences("Settings", Context.MODE_PRIVATE);

        boolean downloadNewVersion = prefs.getBoolean("download_new_version", false);
        if (!downloadNewVersion) {
            return false;
        }

        String versionCode = String.valueOf(AppBuildConfig.VERSION_CODE);
        // The default is the running code, so a flag saved without a code counts as the same
        // version and is cleared.
        String download_new_version_code = prefs.getString("download_new_version_code", versionCode);
        if (TextUtils.isEmpty(versionCode)) {
            return false;
        }

        if (versionCode.equals(download_new_version_code)) {
            clearVersionFlag(versionCode);
            return false;
        }

        if (file.exists()) {
            return true;
        } else {
            clearVersionFlag(versionCode);

            return false;
        }
    }

    private static void clearVersionFlag(String versionCode) {
        SharedPreferences.Editor editor = MApplication.getInstance().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
        editor.putBoolean("download_new_version", false);
        editor.putString("download_new_version_code", versionCode);
        editor.apply();
    }

    /**
     * Takes the downloaded build's code, which isNewVersionReady later compares with the running
     * build's code.
     */
    public static void markNewVersionReady(String versionCode) {
        SharedPreferences.Editor editor = MApplication.getInstance().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
        editor.putBoolean("download_new_version", true);
        editor.putString("download_new_version_code", versionCode);
        editor.apply();
    }

    public static void showDownloadingNotification() {
        // Uses channel id "1" with progress 0 of 0. NotificationHelper always marks the bar
        // indeterminate, so it animates with no percentage.
        NotificationHelper.showProgressNotification("好物正在下载", "好物正在下载", NOTIFICATION_ID, "1", 0, 0);
    }

    public static void cancelDownloadNotification() {
        NotificationHelper.cancelNotification(DownloadPrefs.NOTIFICATION_ID);
    }

}
