/*
 * Singleton that runs app startup work: given a non-null context, it logs, starts the trade SDK
 * and then runs postInit. Both startup services call it when handling the init action.
 */
package com.soldevik.android.manager;

import android.content.Context;
import android.util.Log;

/**
 * 应用程序初始化
 */
public class AppInitManager {

    private static final String TAG = "AppInitManager";

    private static AppInitManager instance;


    private AppInitManager() {

    }

    public static AppInitManager getInstance() {
        if (instance == null)
            synchronized (AppInitManager.class) {
                instance = new AppInitManager();
            }
        return instance;
    }

    /**
     * 初始化操作
     */
    public void initializeApp(final Context context) {
        // A null context ends the call before any SDK work starts.
        if (context == null) {
            return;
        }
        Log.i(TAG, "initializeApp=========");
        //阿里百川电商SDK初始化
        AlibcTradeInitializer.initAlibcTradeSdk();
        postInit();
    }

    private void postInit() {

    }

}
