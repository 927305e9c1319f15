/*
 * Splash screen: it makes the status bar white, waits two seconds after its first resume, then
 * opens MainActivity and finishes itself. Of the init hooks overridden from BaseActivity, only
 * initEvents does work, styling the status bar. The navigationScheduled flag keeps the timer
 * single across later resumes, and every key press is swallowed while the splash waits.
 */
package com.soldevik.android.ui;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.soldevik.android.R;
import com.soldevik.android.base.BaseActivity;
import com.soldevik.android.ui.main.MainActivity;

import java.util.concurrent.TimeUnit;

public class FirstActivity extends BaseActivity {
    private static final int SPLASH_DELAY_MS = 2000;
    private boolean navigationScheduled;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this activity is not the root of its task, it closes at once, so the splash is not
        // shown over screens already in that task.
        if (!this.isTaskRoot()) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.first_activity;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initParams() {}

    @Override
    public void initEvents() {
        setupStatusBar();
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume starts the timer, so the main screen opens once.
        if (!navigationScheduled) {
            navigationScheduled = true;
            scheduleMainNavigation(SPLASH_DELAY_MS);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key, back included, so the user cannot leave the splash
        // during the delay.
        return true;
    }

    private void setupStatusBar() {
        Window win = getWindow();
        if (win == null) {
            return;
        }
        // From API 23, the light-status-bar flag turns the status icons dark so they stay visible
        // on the white bar. Older versions only get the white color and the default visibility
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.WHITE);
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            win.setStatusBarColor(Color.WHITE);
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }


    /**
     * The timer emits once after delayMs and delivers on the main thread. Both the tick and an
     * error open the main screen, so either outcome moves past the splash. The subscription is
     * stored in the subscriptions holder inherited from BaseActivity.
     */
    private void scheduleMainNavigation(long delayMs) {
        subscriptions.addSubscription(Flowable.timer(delayMs, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        openMainActivity();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        openMainActivity();
                    }
                }));
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes the splash off the back stack, so pressing back on the main screen does
        // not return here.
        finish();
    }

}
