/*
 * Makes activity content draw under the status bar and manages the bar's color and the space left
 * for it. setImmersiveMode and setTranslucentStatus set decor-view flags and a transparent bar;
 * getStatusBarHeight reads the platform dimension so that applyStatusBarHeight, or
 * NotchUtil.getNotchPadding, can size the top inset to match.
 */
package com.soldevik.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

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
        // A null activity returns without doing anything.
        if (appCompatActivity == null) return;
        // setSystemUiVisibility below replaces the whole flag set, clearing any flags set earlier.
        View decorView = appCompatActivity.getWindow().getDecorView();

        // 布局延伸到状态栏下方
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // 设置状态栏颜色
        StatusBarUtil.setStatusBarColor(appCompatActivity, Color.TRANSPARENT);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下方
     */
    public static void setTranslucentStatus(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // FLAG_TRANSLUCENT_STATUS would override the bar color, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN draws content under the bar; LAYOUT_STABLE keeps insets steady
            // when the bars change.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below API 21 there is no setStatusBarColor, so API 19–20 use the translucent flag
            // and older versions are left unchanged.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's dimension resource by name; an id of 0 means it was not found,
        // and 0 is returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 给页面内容留出状态栏的高度
     */
    public static void applyStatusBarHeight(Activity activity, int statusBarHeight) {
        if (activity == null) return;
        // The first child of android.R.id.content is the layout from setContentView. Only its top
        // padding is set, so calling again overwrites the value instead of adding to it.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View child = content == null ? null : content.getChildAt(0);
        if (child != null) {
            child.setPadding(child.getPaddingLeft(), statusBarHeight, child.getPaddingRight(), child.getPaddingBottom());
        }
    }

    /**
     * @param appCompatActivity
     * @param color
     * @Method: setStatusBarColor
     * @Description: 设置状态栏颜色
     *
     */
    public static void setStatusBarColor(AppCompatActivity appCompatActivity, int color) {
        if (appCompatActivity == null) return;
        // Does nothing below API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appCompatActivity.getWindow().setStatusBarColor(color);
        }
    }
}
