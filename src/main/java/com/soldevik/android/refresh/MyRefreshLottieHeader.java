/*
 * Pull-to-refresh header with no behaviour of its own: the view and its animation come from
 * LottieRefreshView, and this class only declares itself a RefreshHeader.
 */
package com.soldevik.android.refresh;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * 下拉刷新的 Header：拖动时按进度显示 Lottie 动画，加载中循环播放
 */
public class MyRefreshLottieHeader extends LottieRefreshView implements RefreshHeader {

    public MyRefreshLottieHeader(Context context) {
        super(context);
    }
}
