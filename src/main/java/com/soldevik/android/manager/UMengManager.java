/*
 * Singleton that sets up the UMeng SDK, vendor push channels and share platform keys, and binds
 * push aliases. The init method configures UMeng, then creates the push agent, registers for a
 * device token and installs a click handler, then registers the Xiaomi, Huawei, Meizu, OPPO and
 * vivo channels, and finally sets the WeChat and QQ keys. When registration succeeds, the callback
 * saves the device token and binds the current user's id and tag as an alias. The agent field
 * stays null until init runs, so setAlias and removeAlias do nothing before that. Both alias calls
 * share one static callback that ignores the result.
 */
package com.soldevik.android.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.soldevik.android.app.DeviceTokenStore;
import com.soldevik.android.app.MApplication;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.PushConfig;
import com.soldevik.android.push.PushRouter;
import com.soldevik.android.share.ShareAppKeys;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * Title: UMengManager
 * Description: 处理友盟第三方相关，友盟统计，友盟推送
 */
public class UMengManager {

    private static final String TAG = "UMengManager";

    private static UMengManager instance;

    /**
     * Set only by createPushAgent. The alias methods test it for null, so they are inert before
     * init.
     */
    private PushAgent pushAgent;

    private UMengManager() {
    }

    public static UMengManager getInstance() {
        if (instance == null) {
            instance = new UMengManager();
        }
        return instance;
    }

    /**
     * This should run once at startup. Calling setAlias earlier has no effect because the agent
     * does not exist yet.
     */
    public void init() {
        // 设置组件化的Log开关
        UMConfigure.setLogEnabled(false);
        // 设置日志加密
        UMConfigure.setEncryptEnabled(true);
        UMConfigure.init(MApplication.getInstance(), UMConfigure.DEVICE_TYPE_PHONE,
                PushConfig.umengAppSecret);

        // This comes before the vendor registrations, so the agent and its token callback exist
        // before any channel registers.
        setupPushCallbacks();

        // 小米推送注册
        MiPushRegistar.register(MApplication.getInstance(), PushConfig.xiaomiAppId, PushConfig.xiaomiAppKey);
        // 华为推送注册
        HuaWeiRegister.register(MApplication.getInstance());
        // 魅族推送注册
        MeizuRegister.register(MApplication.getInstance(), PushConfig.meizuAppId, PushConfig.meizuAppKey);
        // OPPO推送注册
        OppoRegister.register(MApplication.getInstance(), PushConfig.umengMessageSecret, PushConfig.umengDeviceSecret);
        // vivo推送注册
        VivoRegister.register(MApplication.getInstance());


        // The share keys are set last and are independent of the push setup above.
        PlatformConfig.setWeixin(ShareAppKeys.WX_APP_ID, ShareAppKeys.WX_APP_SECRET);
        PlatformConfig.setQQZone(ShareAppKeys.QQ_APP_ID, ShareAppKeys.QQ_APP_KEY);
    }

    private void setupPushCallbacks() {
        // This must run first, because the following lines dereference the pushAgent field it
        // assigns.
        createPushAgent();
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.i(TAG, "注册成功：deviceToken：-------->  " + deviceToken);
                // The token is stored before binding the alias, so it is kept even when no user is
                // logged in.
                DeviceTokenStore.saveDeviceToken(MApplication.getInstance(), deviceToken);
                // If the user id or tag is empty, for example with no one logged in, setAlias
                // returns without binding.
                setAlias(UserSession.getUserId(), UserSession.getUserTag());
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                Log.e(TAG, "注册失败：-------->  " + "s:" + errorCode + "," + "s1:" + errorMessage);
            }
        });

        // launchApp, openUrl and openActivity only defer to the SDK defaults. Only custom actions
        // are routed by the app.
        UmengNotificationClickHandler handler = new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage uMessage) {
                super.launchApp(context, uMessage);
            }

            @Override
            public void openUrl(Context context, UMessage uMessage) {
                super.openUrl(context, uMessage);
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                // The message's custom payload string chooses the screen to open.
                PushRouter.openPushTarget(context, uMessage.custom);
            }
        };
        pushAgent.setNotificationClickHandler(handler);
        // Passing 0 here sets the SDK's count of notifications to display.
        pushAgent.setDisplayNotificationNumber(0);
    }

    private void createPushAgent() {
        pushAgent = PushAgent.getInstance(MApplication.getInstance());
    }

    /**
     * 推送绑定别名，方便实时消息推送
     *
     * @param alias    用户id
     * @param aliasKey 绑定别名类型
     */
    public void setAlias(String alias, String aliasKey) {
        // All three conditions must hold. A null agent, an empty id or an empty key turns the call
        // into a no-op.
        if (pushAgent == null || TextUtils.isEmpty(alias) || TextUtils.isEmpty(aliasKey)) {
            return;
        }
        pushAgent.setAlias(alias, aliasKey, aliasCallback);
    }

    /**
     * 推送解除绑定别名
     *
     * @param alias    用户id
     * @param aliasKey 绑定别名类型
     */
    public void removeAlias(String alias, String aliasKey) {
        if (pushAgent == null || TextUtils.isEmpty(alias) || TextUtils.isEmpty(aliasKey)) {
            return;
        }
        // Unbinding uses the same shared callback as binding, so its outcome is also discarded.
        pushAgent.deleteAlias(alias, aliasKey, aliasCallback);
    }

    /**
     * A single static instance serves every set and delete call. Because its body is empty, alias
     * failures are never reported.
     */
    static UTrack.ICallBack aliasCallback = new UTrack.ICallBack() {
        @Override
        public void onMessage(boolean isSuccess, String message) {
            // isSuccess==true时说明成功，反之则失败
        }
    };


}
