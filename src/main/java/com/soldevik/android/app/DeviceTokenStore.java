/*
 * Saves and reads the push device token in the device_info preferences file. Also holds preference
 * file names and key strings for user, session, search, privacy and version data. Only the token
 * has save and load methods here.
 */
package com.soldevik.android.app;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceTokenStore {

    /**
     * Same file name as PREFS_SETTINGS_NAME, and the same Settings file DeviceInfo uses for its
     * UUID.
     */
    public static final String PREFS_SETTINGS = "Settings";

    public static final String KEY_NICK_NAME = "nick_name";//昵称
    public static final String KEY_CITY_NAME = "city_name";//城市
    public static final String KEY_USER_TAG = "USER_TAG";//用户标签


    public static final String KEY_USER_INFO = "user_info";
    public static final String KEY_USER_PHOTO = "user_photo";
    public static final String KEY_USER_BIRTHDAY = "user_birthday";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_PHONE = "user_phone";
    public static final String EMPTY ="";


    /**
     * Writes to the device_info file, not Settings. commit is synchronous, so the token is stored
     * before this method returns.
     */
    public static void saveDeviceToken(Context context,String deviceToken) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_DEVICE_INFO, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_DEVICE_TOKEN, deviceToken);
        editor.commit();
    }

    public static String getDeviceToken(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_DEVICE_INFO, context.MODE_PRIVATE);
        // Returns an empty string when no token has been saved.
        String token = settings.getString(KEY_DEVICE_TOKEN, "");
        return token;
    }

    public static final String PREFS_DEVICE_INFO = "device_info";
    public static final String KEY_DEVICE_TOKEN = "device_token";


    public static final String KEY_USER_SESSION_INFO = "user_session_info";
    public static final String PREFS_SETTINGS_NAME = "Settings";

    public static final String KEY_USER_SESSION = "user_session";
    public static final String KEY_SEARCH_HISTORY_KEYWORD = "key_search_history_keyword";//历史搜索词

    public static final String KEY_DOWNLOAD_NEW_VERSION = "download_new_version";
    public static final String KEY_DOWNLOAD_NEW_VERSION_CODE = "download_new_version_code";

    public static final String KEY_USER_SEARCH_INFO = "user_search_info";

    public static final String KEY_USER_PRIVACY = "user_privacy";//个人隐私相关



}
