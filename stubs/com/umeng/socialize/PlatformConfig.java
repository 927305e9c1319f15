// Stand-in for the Umeng share platform keys (PlatformConfig): the WeChat and QQ keys are taken and
// not kept (no platform app is driven).
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
