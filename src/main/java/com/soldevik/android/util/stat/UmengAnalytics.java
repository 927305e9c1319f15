/*
 * Initializes the Umeng analytics SDK with a channel name and forwards custom events to
 * MobclickAgent, always passing the MApplication instance as context. initChannelFromActivity
 * picks the channel and calls initUmeng. The three onEvent variants differ only in payload: a
 * single string value, a String map or an Object map.
 */
package com.soldevik.android.util.stat;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.apk.channel.reader.ChannelInfo;
import com.apk.channel.reader.ChannelReader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.soldevik.android.app.DeviceInfo;
import com.soldevik.android.app.MApplication;

import java.util.Map;

public class UmengAnalytics {
    private static final String APP_KEY = "YOUR_UMENG_APP_KEY";

    /**
     * 初始化友盟统计
     */
    public static void initUmeng(String channel_name) {
        // 关闭调试日志
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(MApplication.getInstance(), APP_KEY, channel_name, UMConfigure.DEVICE_TYPE_PHONE, "" /*pushSecret*/);

    }

    public static void initChannelFromActivity(AppCompatActivity activity) {
        try {
            ChannelInfo bean = ChannelReader.getChannelInfo(activity);
            String channel_name = DeviceInfo.getInstance().extraInfo;
            // The channel comes from DeviceInfo.extraInfo, and the APK's channel replaces it only
            // when extraInfo equals "100", falling back to "100" if the APK has none. For example,
            // extraInfo "100" with APK channel "xyz" gives "xyz"; extraInfo "7" stays "7"; an
            // empty or null extraInfo passes through unchanged.
            if (!TextUtils.isEmpty(DeviceInfo.getInstance().extraInfo)) {
                // 默认渠道"100"时改用安装包中写入的渠道
                if (DeviceInfo.getInstance().extraInfo.equals("100")) {
                    channel_name = bean == null ? "100" : TextUtils.isEmpty(bean.getChannel()) ? "100" : bean.getChannel();
                }
            }
            // If anything above throws, the exception is swallowed and this init call is skipped.
            UmengAnalytics.initUmeng(channel_name);
        } catch (Exception e) {
        }

    }

    /**
     * 上传统计事件
     *
     * @param key
     * @param value
     */
    public static void onEvent(String key, String value) {
        MobclickAgent.onEvent(MApplication.getInstance(), key, value);
    }


    public static void onEventMap(String key, Map<String, String> map) {
        MobclickAgent.onEvent(MApplication.getInstance(), key, map);
    }


    public static void onEventObject(String key, Map<String, Object> map) {
        MobclickAgent.onEventObject(MApplication.getInstance(), key, map);
    }


}
