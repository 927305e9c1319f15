/*
 * Application entry point that sets up shared services when the process starts and exposes itself
 * through a static accessor. A static block registers the Lottie refresh header and footer for
 * every SmartRefreshLayout before any layout is built. onCreate stores the instance first, because
 * DeviceInfo.init reads it through getInstance. It then sets up device info, routing, toasts and
 * display metrics. The initialization service and lifecycle tracker start only in the main
 * process, while Umeng, the VM policy and the theme are set up in every process. Memory callbacks
 * trim or clear the Glide cache.
 */
package com.soldevik.android.app;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.soldevik.android.R;
import com.soldevik.android.lifecycle.ActivityLifecycleTracker;
import com.soldevik.android.manager.InitializeService;
import com.soldevik.android.manager.UMengManager;
import com.soldevik.android.refresh.MyRefreshLottieFooter;
import com.soldevik.android.refresh.MyRefreshLottieHeader;
import com.soldevik.android.util.DisplayUtil;
import com.soldevik.android.util.GlideCacheUtil;
import com.soldevik.android.util.ProcessUtils;
import com.soldevik.android.util.ToastUtil;

public class MApplication extends Application {

    private static MApplication instance;
    public static final String  TAG = "MApplication";


    static {// 全局设置下拉刷新的 Header 和 Footer
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new MyRefreshLottieHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new MyRefreshLottieFooter(context);
            }
        });
    }

    /**
     * Null until onCreate runs.
     */
    public static MApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        DeviceInfo.getInstance().init(instance);
        // 阿里路由组件初始化单例
        ARouter.init(instance);
        ToastUtil.init(instance);

        //初始化屏幕宽高
        DisplayUtil.initDisplayMetrics();
        // Android creates the Application once per process, so this guard keeps one-time startup
        // work in the main process.
        if (ProcessUtils.isMainProcess(this)) {
            InitializeService.startInit(getApplicationContext());
            registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        }

        UMengManager.getInstance().init();

        enableStrictMode();

        applyTheme();
    }

    /**
     * Android 8.0 上重新设置 Theme.
     */
    private void applyTheme() {
        // Only API 26 exactly gets the theme set again; other levels are left as they are.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            setTheme(R.style.AppTheme);
        }
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Forwards the trim level unchanged to GlideCacheUtil.
        GlideCacheUtil.trimGlideMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GlideCacheUtil.clearGlideCache();
    }


    /**
     * Returns a two-slot array holding the device id and the MAC from Umeng's DeviceConfig. Both
     * slots stay null if the context is null or the first call throws. If getMac throws, only the
     * id is filled.
     */
    public static String[] getDeviceInfo(Context context) {
        String[] info = new String[2];
        String deviceId = "";
        String mac = "";
        try{
            if(null != context){
                deviceId = DeviceConfig.getDeviceIdForGeneral(context);
                info[0] = deviceId;//获取设备标识哟.
                mac = DeviceConfig.getMac(context);
                info[1] = mac;
                Log.d(TAG, "---------- " + deviceId + "   " + mac);
            }
        }catch (Exception e) {
        }
        return info;
    }

    /**
     * Replaces the VM policy with one built from a fresh builder, and ignores any
     * RuntimeException.
     */
    private void enableStrictMode() {
        try {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                builder.detectFileUriExposure();
            }
        } catch (RuntimeException e) {
        }
    }

}
