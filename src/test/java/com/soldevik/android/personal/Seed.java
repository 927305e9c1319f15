package com.soldevik.android.personal;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSONObject;
import com.soldevik.android.personal.a.SessionUtil;
import com.soldevik.android.testing.Screens;

import server.BackendServer;

/**
 * What a user did before a test, sent to the backend stand-in as signed requests (as the app signs
 * them): a Taobao user and a bound phone.
 */
final class Seed {

    private final String base;

    Seed(String base) {
        this.base = base;
    }

    /** The Taobao user of the sign-in stand-in, known to the backend (BindUser), without a phone. */
    JSONObject taobaoUser() throws Exception {
        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        String data = SessionUtil.encodeSession(AlibcLogin.getInstance().getSession());
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        return Screens.call(base, "BindUser", "data", data).getJSONObject("data");
    }

    /** Binds a phone to a user, as the SMS check of the bind page does. */
    void bindPhone(String userId, String phone) throws Exception {
        Screens.call(base, "SendSms", "phone", phone);
        Screens.call(base, "CheckSmsCodeAndBind", "phone", phone, "code", BackendServer.lastSmsCode(phone), "bindUserid", userId);
    }
}
