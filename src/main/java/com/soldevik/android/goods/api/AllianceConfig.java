/*
 * Holds three public string constants: appKey, adzoneId and pid.
 */
package com.soldevik.android.goods.api;

public class AllianceConfig {
    public static final String appKey = "YOUR_APP_KEY";
    public static final String adzoneId = "YOUR_ADZONE_ID";
    public static final String pid = "YOUR_PID";
}
