/*
 * Load-more footer with no behaviour of its own: the view and its animation come from
 * LottieRefreshView, and this class only declares itself a RefreshFooter.
 */
package com.soldevik.android.refresh;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * 上拉加载的 Footer：拖动时按进度显示 Lottie 动画，加载中循环播放
 */
public class MyRefreshLottieFooter extends LottieRefreshView implements RefreshFooter {

    public MyRefreshLottieFooter(Context context) {
        super(context);
    }
}
