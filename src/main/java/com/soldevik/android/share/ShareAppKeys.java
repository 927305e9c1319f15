/*
 * Holds the WeChat app ID and secret and the QQ app ID and key as mutable static string fields.
 */
package com.soldevik.android.share;

/**
 * 各个平台对应的 appid及appSecret
 */

public class ShareAppKeys {
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    /**
     * qq
     */
    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
}
