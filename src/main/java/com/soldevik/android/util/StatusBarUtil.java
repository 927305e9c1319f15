package com.soldevik.android.util;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * @ClassName: StatusBarUtil
 * @Description: 修改状态栏为沉浸式
 *
 */
public class StatusBarUtil {

    /**
     * @param appCompatActivity
     * @param dark
     * @param full
     * @Method: setImmersiveMode
     * @Description: 设置沉浸式模式
     *
     */
    public static void setImmersiveMode(AppCompatActivity appCompatActivity, boolean dark, boolean full) {
        if (appCompatActivity == null) return;
        View decorView = appCompatActivity.getWindow().getDecorView();

        // 布局延伸到状态栏下方
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // 设置状态栏颜色
        StatusBarUtil.setStatusBarColor2(appCompatActivity, Color.TRANSPARENT);
    }

    /**
     * @param appCompatActivity
     * @param color
     * @Method: setStatusBarColor2
     * @Description: 设置状态栏颜色
     *
     */
    public static void setStatusBarColor2(AppCompatActivity appCompatActivity, int color) {
        if (appCompatActivity == null) return;
        if (Build.VERSION.SDK_INT >= 21) {
            appCompatActivity.getWindow().setStatusBarColor(color);
        }
    }
}
