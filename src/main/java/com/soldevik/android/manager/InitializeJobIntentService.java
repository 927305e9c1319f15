/*
 * Job-based worker that the init service enqueues from Android 8.0 up. It handles the same actions
 * as the older service, and for the init action it calls the startup manager with the application
 * instance.
 */
package com.soldevik.android.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.soldevik.android.app.MApplication;

/**
 * 应用初始化 JobIntentService
 */
public class InitializeJobIntentService extends SafeJobIntentService {

    /**
     * JobIntentService needs the same job id on every enqueue for this class, and this one
     * constant supplies it.
     */
    static final int JOB_ID = 10111;

    /**
     * This is package-private, so in this code only the init service in the same package enqueues
     * work here.
     */
    static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, InitializeJobIntentService.class, JOB_ID, work);
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // The action constants live on the older service, so both workers compare against the
            // same strings.
            if (InitializeService.ACTION_INIT.equals(action)) {
                // 初始化应用
                AppInitManager.getInstance().initializeApp(MApplication.getInstance());
            } else if (InitializeService.ACTION_PUSH_ON.equals(action)) {
            }
        }
    }

}
