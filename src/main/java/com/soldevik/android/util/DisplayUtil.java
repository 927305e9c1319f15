package com.soldevik.android.util;

import android.util.DisplayMetrics;

import com.soldevik.android.app.MApplication;

/**
 * @ClassName: DisplayUtil
 * @Description: 显示工具类
 *
 */
public class DisplayUtil {

    private static DisplayMetrics displayMetrics;
    private static float density;
    private static float densityDpi;

    /**
     * 初始化显示元数据
     */
    public static void initDisplayMetrics() {
        displayMetrics = MApplication.getInstance().getResources().getDisplayMetrics();
        setDensityDpi(displayMetrics.densityDpi);
        density = getDensityDpi() / DisplayMetrics.DENSITY_DEFAULT;
    }

    /**
     * @return
     * @Method: getDensity
     * @Description: 返回屏幕系数
     *
     */
    public static float getDensity() {
        return density;
    }

    /**
     * @return
     * @Method: getDensityDpi
     * @Description: 返回屏幕每英寸对应的像素数量
     *
     */
    public static float getDensityDpi() {
        return densityDpi;
    }

    /**
     * @param f
     * @Method: setDensityDpi
     * @Description: 设置屏幕每英寸对应的像素数量
     *
     */
    public static void setDensityDpi(float f) {
        densityDpi = f;
    }

    /**
     * @param dp
     * @return
     * @Method: dp2px
     * @Description: dp转px
     *
     */
    public static int dp2px(float dp) {
        return (int) (dp * density + 0.5f);
    }

    /**
     * @param px
     * @return
     * @Method: px2dp
     * @Description: px转dp
     *
     */
    public static int px2dp(float px) {
        return (int) (px / density + 0.5f);
    }

    /**
     * @param px
     * @return
     * @Method: px2sp
     * @Description: px转sp
     *
     */
    public static int px2sp(float px) {
        return (int) (px / displayMetrics.scaledDensity + 0.5f);
    }

    /**
     * @param sp
     * @return
     * @Method: sp2px
     * @Description: sp转px
     *
     */
    public static int sp2px(float sp) {
        return (int) (sp * displayMetrics.scaledDensity + 0.5f);
    }

    /**
     * @return {宽, 高} 像素
     * @Method: getScreenSize
     * @Description: 返回屏幕宽高
     *
     */
    public static int[] getScreenSize() {
        DisplayMetrics dm = MApplication.getInstance().getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    @Override
    public String toString() {
        return " dmDensityDpi:" + densityDpi;
    }

}
