/*
 * Classifies the device as tablet or phone from the configuration's screen-size bucket and returns
 * the string code "7" or "2".
 */
package com.soldevik.android.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * @ClassName: ScreenUtil
 * @Description: 屏幕工具类
 *
 */
public class ScreenUtil {

    public static final String TYPE_PHONE = "2";
    public static final String TYPE_PAD= "7";

    /**
     * @Method: getScreenType
     * @Description: 获取屏幕类型
     *
     */
    public static String getScreenType(Context context) {
        // The LARGE and XLARGE buckets give TYPE_PAD; SMALL, NORMAL and UNDEFINED (0) give
        // TYPE_PHONE, because the masked size values rise with screen size.
        return isLargeScreen(context) ? TYPE_PAD : TYPE_PHONE;
    }

    /**
     * @Method: isLargeScreen
     * @Description: 判断平板
     *
     */
    private static boolean isLargeScreen(Context context) {
        //大于等于3 即为平板
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
