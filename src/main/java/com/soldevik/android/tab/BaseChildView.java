/*
 * Base class for tab child views. Every constructor inflates the layout id returned by the
 * subclass and adds it centred at wrap_content size, keeping a reference in contentView. initView
 * runs inside this superclass constructor, so getLayoutResId is called before subclass field
 * initialisers run and must not depend on them. A layout id of 0 skips inflation and leaves
 * contentView null.
 */
package com.soldevik.android.tab;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class BaseChildView extends RelativeLayout {
    protected View contentView;

    public BaseChildView(Context context) {
        super(context);
        initView(context);
    }

    public BaseChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseChildView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        int layoutResId = getLayoutResId();
        if (layoutResId != 0) {
            // Inflated with a null root, so the layout root's own layout params are not applied;
            // the params built below are set instead.
            contentView = inflate(context, layoutResId, null);
            RelativeLayout.LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT, TRUE);
            contentView.setLayoutParams(params);
            addView(contentView, params);
        }
    }

    /**
     * 子类实现这个方法
     *
     * @return 返回子View的布局id
     */
    protected abstract int getLayoutResId();

    /**
     * Does nothing by default; subclasses that have a red point override it.
     */
    public void setRedPointVisible(boolean needShow) {
    }
}
