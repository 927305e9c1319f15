/*
 * A NestedScrollView that reports each scroll position change to one optional listener, which can
 * be set, replaced or cleared at any time.
 */
package com.soldevik.android.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class CustomScrollView extends NestedScrollView {


    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnScrollChangedListener scrollCallback;

    public OnScrollChangedListener getOnScrollChangedCallback() {
        return scrollCallback;
    }

    public void setOnScrollChangedCallback(OnScrollChangedListener onScrollChangedCallback) {
        this.scrollCallback = onScrollChangedCallback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener the scroll still happens. Only the new offsets are forwarded, not the
        // old ones.
        if (scrollCallback != null) {
            scrollCallback.onScrolled(l, t);
        }
    }

    public interface OnScrollChangedListener {
        void onScrolled(int l, int t);
    }
}
