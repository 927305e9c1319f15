package com.soldevik.android;

/**
 * 推送相关配置
 */
public final class PushConfig {

    public static final class Permissions {

        public static final String MI_PUSH_RECEIVE_PERMISSION = "com.soldevik.android.permission.MIPUSH_RECEIVE";
        public static final String PUSH_MESSAGE_PERMISSION = "com.soldevik.android.push.permission.MESSAGE";
        public static final String C2D_MESSAGE_PERMISSION = "com.soldevik.android.permission.C2D_MESSAGE";
    }
}
