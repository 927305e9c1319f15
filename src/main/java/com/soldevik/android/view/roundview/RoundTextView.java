/*
 * A TextView whose background is a rounded, left-to-right gradient built from four styled
 * attributes and passed to a GradientDrawableDelegate. To change colors, callers use the delegate
 * from getGradientDrawableDelegate and then call its update().
 */
package com.soldevik.android.view.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.soldevik.android.R;

/**
 * 圆角渐变背景的 TextView（属性 rtv_cornerRadius、rtv_startColor、rtv_centerColor、rtv_endColor）
 */
public class RoundTextView extends TextView {
    private GradientDrawableDelegate gradientDrawableDelegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        float cornerRadius = a.getDimension(R.styleable.RoundTextView_rtv_cornerRadius, 0);
        // Missing colors fall back in a chain: center takes start, and end takes center. Setting
        // only rtv_startColor gives a solid fill, and with no colors set the whole background is
        // transparent.
        int startColor = a.getColor(R.styleable.RoundTextView_rtv_startColor, Color.TRANSPARENT);
        int centerColor = a.getColor(R.styleable.RoundTextView_rtv_centerColor, startColor);
        int endColor = a.getColor(R.styleable.RoundTextView_rtv_endColor, centerColor);
        a.recycle();
        gradientDrawableDelegate = new GradientDrawableDelegate(this, cornerRadius, startColor, centerColor, endColor);
    }

    public GradientDrawableDelegate getGradientDrawableDelegate() {
        return gradientDrawableDelegate;
    }
}
