/*
 * Keeps a round-cornered, left-to-right, three-color GradientDrawable as a view's background. The
 * setters only store colors. update() puts the current three into the drawable and sets it on the
 * view again. The constructor calls update() once, so the background is present from the start.
 */
package com.soldevik.android.view.roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 圆角渐变背景：设置起始、中间、结束颜色后调用 {@link #update()} 生效
 */
public class GradientDrawableDelegate {
    private final View view;
    private final GradientDrawable drawable;
    private int startColor;
    private int centerColor;
    private int endColor;

    public GradientDrawableDelegate(View view, float cornerRadius, int startColor, int centerColor, int endColor) {
        this.view = view;
        this.startColor = startColor;
        this.centerColor = centerColor;
        this.endColor = endColor;
        drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        drawable.setCornerRadius(cornerRadius);
        update();
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setCenterColor(int centerColor) {
        this.centerColor = centerColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void update() {
        // A new array on each call, always in start, center, end order.
        drawable.setColors(new int[]{startColor, centerColor, endColor});
        view.setBackground(drawable);
    }
}
