/*
 * Shared view for the pull-to-refresh header and the load-more footer: a centred 40dp Lottie
 * animation with 10dp padding above and below. While the user drags, onPulling scrubs the
 * animation to the drag fraction; onStart plays it in an endless loop and onFinish cancels it.
 */
package com.soldevik.android.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.soldevik.android.R;
import com.soldevik.android.util.DisplayUtil;

/**
 * Header 与 Footer 共用：拖动时按进度显示 Lottie 动画，加载中循环播放
 */
class LottieRefreshView extends FrameLayout {
    private LottieAnimationView animationView;

    LottieRefreshView(Context context) {
        super(context);
        animationView = new LottieAnimationView(context);
        animationView.setAnimation(R.raw.core_loading);
        // Infinite repeat keeps playAnimation looping until onFinish cancels it.
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        int size = DisplayUtil.dp2px(40);
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER);
        int padding = DisplayUtil.dp2px(10);
        setPadding(0, padding, 0, padding);
        addView(animationView, params);
    }

    public View getView() {
        return this;
    }

    public void onPulling(float percent) {
        // Scrubbing is skipped while playing, so a late pull callback cannot jump the running
        // loop.
        if (!animationView.isAnimating()) {
            // The fraction is capped at 1, so overpulling to 1.4 shows the last frame.
            animationView.setProgress(Math.min(percent, 1f));
        }
    }

    public void onStart() {
        animationView.playAnimation();
    }

    public void onFinish() {
        animationView.cancelAnimation();
    }
}
