/*
 * Base screen that fixes the order of setup in onCreate: layout, status bar tint on Android 6.0
 * and above, enter transition, a fresh SubscriptionHelper, push start-up, then the subclass hooks
 * initViews, initEvents, initParams and loadData. StatusDisplay calls lay a full-size
 * DataStatusView over the window's decor view, below the status bar and header, and take it away
 * again. Activity launches are dropped when no activity resolves the intent. finish adds a
 * slide-out transition, and subscriptions are disposed in onDestroy.
 */
package com.soldevik.android.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.umeng.message.PushAgent;
import com.soldevik.android.R;
import com.soldevik.android.app.MApplication;
import com.soldevik.android.util.StatusBarTint;
import com.soldevik.android.util.StatusBarUtil;
import com.soldevik.android.view.DataStatusView;

public abstract class BaseActivity extends AppCompatActivity implements ViewInitializer, StatusDisplay {

    /**
     * Created in onCreate but attached to the decor view only while a status is shown; rebuilt
     * lazily if it is null.
     */
    private DataStatusView statusView;

    /**
     * Set only by initStatusBar on Android 6.0 and above; it stays 0 otherwise.
     */
    private int statusBarHeight;
    /**
     * 状态栏高度和附加内容高度
     */
    private int contentTopOffset = (int) (MApplication.getInstance().getResources().getDimension(R.dimen.header_height)
            + StatusBarUtil.getStatusBarHeight(MApplication.getInstance()));

    /**
     * Created in onCreate before the init hooks run, so subclasses can register disposables from
     * initViews through loadData; disposed in onDestroy.
     */
    public SubscriptionHelper subscriptions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the hooks so initViews can find views in it.
        setContentView(getLayoutId());
        initStatusBar();
        applyEnterAnimation();
        subscriptions = new SubscriptionHelper();
        PushAgent.getInstance(this).onAppStart();
        // This only builds the overlay; nothing appears until showStatus or showLoading is called.
        this.initStatusView();
        this.initViews();
        this.initEvents();
        this.initParams();
        // loadData runs last, after views, events and params are set up.
        this.loadData();
    }

    private void initStatusView() {
        statusView = new DataStatusView(this);
        statusView.setBackgroundColor(Color.WHITE);

        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap retries loadData only when the overlay shows NO_CONTENT; taps in LOADING
                // or any other state do nothing, and no loading state is shown before the retry.
                if (statusView.getCurrentStatus() == DataStatusView.LoadState.NO_CONTENT) {
                    loadData();
                }
            }
        });
    }

    /**
     * One overlay is reused: state and visibility are set on every call, but it is attached and
     * laid out only when it has no parent.
     */
    private void displayStatusView(DataStatusView.LoadState state) {
        if (statusView == null) {
            initStatusView();
        }
        statusView.setStatus(state);
        statusView.setVisibility(View.VISIBLE);
        if (statusView.getParent() == null) {
            ViewGroup view = (ViewGroup) getWindow().getDecorView();
            view.addView(statusView);
            // Layout params exist only after addView; the cast expects the decor view to hand out
            // FrameLayout params.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) statusView.getLayoutParams();
            // contentTopOffset is header_height plus the status bar height, so the overlay leaves
            // both uncovered; for example, a 48 px header and a 24 px bar give a 72 px top margin.
            params.topMargin = contentTopOffset;
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            statusView.setLayoutParams(params);
        }
    }

    private void removeStatusView() {
        if (statusView == null) {
            return;
        }
        // Resetting to LOADING before hiding means a detached overlay never keeps NO_CONTENT and
        // its retry tap; a later show sets the state again anyway.
        statusView.setStatus(DataStatusView.LoadState.LOADING);
        statusView.setVisibility(View.GONE);
        if (statusView.getParent() != null) {
            ViewGroup view = (ViewGroup) getWindow().getDecorView();
            view.removeView(statusView);
        }
    }

    @Override
    public void showLoading() {
        showStatus(DataStatusView.LoadState.LOADING);
    }

    @Override
    public void hideStatus() {
        removeStatusView();
    }

    @Override
    public void showStatus(DataStatusView.LoadState status) {
        displayStatusView(status);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the overridden finish so the exit transition applies, and the event is
        // still passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.clearSubscriptions();
    }

    @Override
    public void startActivity(Intent intent) {
        // An intent that resolves to no activity is silently dropped instead of reaching the
        // framework, and the caller gets no signal.
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // With no match, nothing is launched and no result ever arrives for requestCode.
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void finish() {
        // The base applyExitAnimation returns false, so finish ends the activity through
        // super.finish and then sets the slide-out transition again; a subclass returning true
        // takes over finishing itself.
        if (!applyExitAnimation()) {
            finishWithoutAnimation();
            applyExitAnimation();
        }
    }

    protected void finishWithoutAnimation() {
        super.finish();
    }

    protected void applyEnterAnimation() {
        overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_to_left);
    }

    protected boolean applyExitAnimation() {
        // This is the enter transition in reverse: the previous screen slides in from the left and
        // this one leaves to the right.
        overridePendingTransition(R.anim.activity_in_from_left, R.anim.activity_out_to_right);
        return false;
    }

    /**
     * Applies a color to the tint view and, where the platform allows, to the window status bar;
     * white, black and any other color each take their own path.
     */
    private void setStatusBarColor(StatusBarTint tintManager, int color) {
        Window window = getWindow();
        if (tintManager == null || window == null)
            return;

        tintManager.setStatusBarTintColor(color);
        if (color == Color.WHITE) {
            // Window.setStatusBarColor exists only from API 21, and white is put on the window
            // directly only from API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(color);
            } else {
                // 低于 6.0 时白色状态栏改用黑色
                tintManager.setStatusBarTintColor(Color.parseColor("#000000"));
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    window.setStatusBarColor(Color.parseColor("#000000"));
                }
            }
        } else if (color == Color.BLACK) {
            // Black also passes statusBarHeight to StatusBarUtil.applyStatusBarHeight; that height
            // is set in initStatusBar before this method is called.
            StatusBarUtil.applyStatusBarHeight(this, statusBarHeight);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(color);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(color);
            }
        }
    }

    // Android 6.0 及以上使用透明状态栏
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int color = MApplication.getInstance().getResources().getColor(R.color.transparent_color);
            StatusBarUtil.setTranslucentStatus(this);
            // The height is read after the bar is made translucent, and is kept for the
            // black-color path in setStatusBarColor.
            statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
            StatusBarTint tintManager = new StatusBarTint(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(color);
            // The tint color set just above is set again inside setStatusBarColor, which also
            // updates the window.
            setStatusBarColor(tintManager, color);
        }
    }

    /**
     * 页面布局ID
     *
     * @return 资源ID
     */
    public abstract int getLayoutId();
}
