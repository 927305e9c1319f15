/*
 * Collects push settings: static credentials for the Umeng, Xiaomi and Meizu push channels, and a
 * nested class of permission names scoped to the app's package.
 */
package com.soldevik.android;

/**
 * 推送相关配置
 */
public final class PushConfig {

    /**
     * These fields are not final, so any code can reassign them at runtime.
     */
    public static String umengAppSecret = "YOUR_UMENG_APP_SECRET";
    public static String umengMessageSecret = "YOUR_UMENG_MESSAGE_SECRET";
    public static String umengDeviceSecret = "YOUR_UMENG_DEVICE_SECRET";
    public static String xiaomiAppId = "YOUR_XIAOMI_APP_ID";
    public static String xiaomiAppKey = "YOUR_XIAOMI_APP_KEY";
    public static String meizuAppId = "YOUR_MEIZU_APP_ID";
    public static String meizuAppKey = "YOUR_MEIZU_APP_KEY";

    public static final class Permissions {

        /**
         * Each name begins with the same id as AppBuildConfig.APPLICATION_ID.
         */
        public static final String MI_PUSH_RECEIVE_PERMISSION = "com.soldevik.android.permission.MIPUSH_RECEIVE";
        public static final String PUSH_MESSAGE_PERMISSION = "com.soldevik.android.push.permission.MESSAGE";
        public static final String C2D_MESSAGE_PERMISSION = "com.soldevik.android.permission.C2D_MESSAGE";
    }
}
