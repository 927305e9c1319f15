/*
 * Acts only on creation and destruction, so ActivityStack holds each activity from
 * onActivityCreated to onActivityDestroyed whether or not it is visible. Every other callback does
 * nothing. It takes effect only once registered with the Application.
 */
package com.soldevik.android.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.soldevik.android.app.ActivityStack;

/**
 * 记录 Activity 的创建与销毁到 {@link ActivityStack}
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.getInstance().pushActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes the activity so the stack does not keep destroyed instances.
        ActivityStack.getInstance().removeActivity(activity);
    }
}
