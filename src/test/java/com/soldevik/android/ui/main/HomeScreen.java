package com.soldevik.android.ui.main;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.soldevik.android.testing.TestBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** The main screen as the app starts it (the splash's Intent), for the home tests; destroyed at the end. */
public final class HomeScreen {

    public final Application app = RuntimeEnvironment.getApplication();
    public ActivityController<MainActivity> controller;

    /** A returning user: location allowed, privacy agreed. */
    public HomeScreen returningUser() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        app.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putBoolean("user_privacy", true).commit();
        return this;
    }

    /** The installed version is the one the server offers: no update notice. */
    public HomeScreen upToDate() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 101;
        return this;
    }

    public MainActivity start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        TestBackend.settle();
        return controller.get();
    }

    /** What the app started next (context-less navigation starts from the application). */
    public Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** A finger drag on the view from y1 to y2 (in the view's coordinates), held still before it lets go. */
    public static void drag(View view, float y1, float y2) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_MOVE, x, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, x, y2, 0));
        TestBackend.settle();
    }

    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }
}
