/*
 * A WebView that forwards each change of its scroll offsets to one optional listener, while touch
 * handling passes straight through to WebView.
 */
package com.soldevik.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NestedScrollWebView extends WebView {

    public interface OnScrollChangedListener {
        void onScrolled(int l, int t);
    }

    private OnScrollChangedListener scrollCallback;

    public OnScrollChangedListener getOnScrollChangedCallback() {
        return scrollCallback;
    }

    public void setOnScrollChangedCallback(OnScrollChangedListener onScrollChangedCallback) {
        this.scrollCallback = onScrollChangedCallback;
    }

    public NestedScrollWebView(Context context) {
        super(context);
        initView();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Delegates unchanged, so touch dispatch behaves exactly as in WebView.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the new horizontal and vertical offsets are passed on; with a null listener nothing
        // is reported.
        if (scrollCallback != null) {
            scrollCallback.onScrolled(l, t);
        }
    }

    private void initView() {
    }
}
