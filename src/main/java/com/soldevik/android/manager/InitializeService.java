/*
 * Entry point for app startup and push enabling, which picks how to run the work by OS level. From
 * Android 8.0 up, each start method enqueues its intent on the job-based service; below that it
 * starts this IntentService directly. Both paths end in a handler that, for the init action, runs
 * the startup manager with the application instance. Callers of startInit supply the context,
 * while startPushOn always uses the application instance.
 */
package com.soldevik.android.manager;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.soldevik.android.app.MApplication;

/**
 * 应用初始化服务
 */
public class InitializeService extends IntentService {

    /**
     * These action strings are read by this service and by the job service, so renaming them
     * changes what both match.
     */
    public static final String ACTION_INIT = "app_init";
    public static final String ACTION_PUSH_ON = "app_push_on";

    public InitializeService() {
        super("InitializeService");
    }

    /**
     * 开始初始化
     */
    public static void startInit(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_INIT);
        // From Android 8.0, background apps may not start services with startService, so work goes
        // through the job queue there instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 及以上改用 JobIntentService
            InitializeJobIntentService.enqueueWork(context, intent);
        } else {
            // An explicit class is set only on this branch, because enqueueWork takes the target
            // class itself.
            intent.setClass(context, InitializeService.class);
            context.startService(intent);
        }
    }

    /**
     * 开启推送
     */
    public static void startPushOn() {
        // With no context parameter, this method relies on the application instance.
        Intent intent = new Intent();
        intent.setAction(ACTION_PUSH_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 及以上改用 JobIntentService
            InitializeJobIntentService.enqueueWork(MApplication.getInstance(), intent);
        } else {
            intent.setClass(MApplication.getInstance(), InitializeService.class);
            MApplication.getInstance().startService(intent);
        }
    }

    /**
     * IntentService runs this on a worker thread and takes queued intents one at a time.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_INIT.equals(action)) {
                // 初始化应用
                AppInitManager.getInstance().initializeApp(MApplication.getInstance());
            } else if (ACTION_PUSH_ON.equals(action)) {
            }
        }
    }

}
