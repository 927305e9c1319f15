package com.soldevik.android.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.scwang.smartrefresh.layout.a.e;
import com.soldevik.android.R;
import com.soldevik.android.util.DisplayUtil;

/**
 * 下拉刷新的 Header：拖动时按进度显示 Lottie 动画，加载中循环播放
 */
public class MyRefreshLottieHeader extends FrameLayout implements e {
    private LottieAnimationView animationView;

    public MyRefreshLottieHeader(Context context) {
        super(context);
        animationView = new LottieAnimationView(context);
        animationView.setAnimation(R.raw.core_loading);
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        int size = DisplayUtil.dp2px(40);
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER);
        int padding = DisplayUtil.dp2px(10);
        setPadding(0, padding, 0, padding);
        addView(animationView, params);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(float percent) {
        if (!animationView.isAnimating()) {
            animationView.setProgress(Math.min(percent, 1f));
        }
    }

    @Override
    public void onStart() {
        animationView.playAnimation();
    }

    @Override
    public void onFinish() {
        animationView.cancelAnimation();
    }
}
