/*
 * Thin static wrappers over one SharedPreferences file, named by PREF_NAME and opened in
 * MODE_PRIVATE, for String, int, long, float and boolean values. Each put opens an editor, writes
 * one key and commits synchronously, returning whether the write succeeded. Each get has a short
 * form that supplies a fixed default. All types share one key namespace, so reading a key with a
 * getter of a different type than it was written with throws ClassCastException from
 * SharedPreferences.
 */
package com.soldevik.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 */
public class PrefsUtils {
    /**
     * Public and not final: assigning it redirects every later get and put to a different
     * preferences file, while values already written stay in the old one.
     */
    public static String PREF_NAME = "user_info";

    /**
     * 写String类型
     *
     * @return boolean
     */
    public static boolean putString(Context ctx, String key, String value) {
        SharedPreferences.Editor edit = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        // commit() blocks the calling thread until the write finishes and returns false if it
        // failed; every put here follows the same pattern.
        return edit.commit();
    }

    /**
     * 读String类型
     */
    public static String getString(Context ctx, String key) {
        // Returns null when the key is absent.
        return getString(ctx, key, null);
    }

    /**
     * 读String类型
     */
    public static String getString(Context ctx, String key, String defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    /**
     * 写int类型
     *
     * @return boolean
     */
    public static boolean putInt(Context ctx, String key, int value) {
        SharedPreferences.Editor edit = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        return edit.commit();
    }

    /**
     * 读int类型
     */
    public static int getInt(Context ctx, String key) {
        // -1 stands for an absent key, so a stored -1 cannot be told apart from a missing one; use
        // the three-argument form to choose another default.
        return getInt(ctx, key, -1);
    }

    /**
     * 读int类型
     */
    public static int getInt(Context ctx, String key, int defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    /**
     * 写Long类型
     *
     * @return boolean
     */
    public static boolean putLong(Context ctx, String key, long value) {
        SharedPreferences.Editor edit = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        edit.putLong(key, value);
        return edit.commit();
    }

    /**
     * 读Long类型
     */
    public static long getLong(Context ctx, String key) {
        // Same convention as getInt: an absent key reads as -1L.
        return getLong(ctx, key, -1L);
    }

    /**
     * 读Long类型
     */
    public static long getLong(Context ctx, String key, long defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, defaultValue);
    }

    /**
     * 写Float类型
     *
     * @return boolean
     */
    public static boolean putFloat(Context ctx, String key, float value) {
        SharedPreferences.Editor edit = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        edit.putFloat(key, value);
        return edit.commit();
    }

    /**
     * 读Float类型
     */
    public static float getFloat(Context ctx, String key) {
        // An absent key reads as -1.0F.
        return getFloat(ctx, key, -1.0F);
    }

    /**
     * 读Float类型
     */
    public static float getFloat(Context ctx, String key, float defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getFloat(key, defaultValue);
    }

    /**
     * 写Boolean类型
     *
     * @return boolean
     */
    public static boolean putBoolean(Context ctx, String key, boolean value) {
        SharedPreferences.Editor edit = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        return edit.commit();
    }

    /**
     * 读Boolean类型
     */
    public static boolean getBoolean(Context ctx, String key) {
        // An absent key reads as false, indistinguishable from a stored false.
        return getBoolean(ctx, key, false);
    }

    /**
     * 读Boolean类型
     */
    public static boolean getBoolean(Context ctx, String key, boolean defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }
}
