// Stand-in for the Umeng push agent (PushAgent). There is no push server: register hands out a
// device token made once per process; aliases are kept in memory (getAlias reads them) and
// setAlias/deleteAlias answer their callback at once; the click handler the app sets is kept, and
// getNotificationClickHandler().handleMessage(context, new UMessage(payload)) plays a
// notification click.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;

    private String deviceToken;

    private final Map<String, String> aliases = new HashMap<>();

    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void onAppStart() {
        Log.d("PushAgent", "onAppStart " + context.getPackageName());
    }

    public void register(IUmengRegisterCallback callback) {
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(deviceToken);
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public synchronized void setAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        aliases.put(aliasType, alias);
        callback.onMessage(true, "alias set");
    }

    public synchronized void deleteAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        boolean bound = alias.equals(aliases.get(aliasType));
        if (bound) {
            aliases.remove(aliasType);
        }
        callback.onMessage(bound, bound ? "alias deleted" : "alias not bound");
    }

    public synchronized String getAlias(String aliasType) {
        return aliases.get(aliasType);
    }
}
