package com.soldevik.android.personal;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldevik.android.personal.a.SessionUtil;
import com.soldevik.android.personal.bean.UserInfoBean;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.util.SignUtil;

import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/**
 * What a user did before a test, sent to the backend stand-in as signed requests (as the app signs
 * them), and the app's session of a signed-in user.
 */
final class Seed {

    private static final OkHttpClient client = new OkHttpClient();

    private final String base;

    Seed(String base) {
        this.base = base;
    }

    /** A signed call to one endpoint; the query is "k=v&k=v" (values URL-encoded here). */
    JSONObject call(String endpoint, String... keyValues) throws Exception {
        StringBuilder url = new StringBuilder(base + "/app/" + endpoint + "/V1?ci=and100");
        for (int i = 0; i < keyValues.length; i += 2) {
            url.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        url.append(SignUtil.buildSignParams());
        return JSON.parseObject(client.newCall(new Request.Builder().url(url.toString()).build()).execute().body().string());
    }

    /** A user registered with an SMS code: the stand-in's reply data (userId, phone, nickName...). */
    JSONObject phoneUser(String phone) throws Exception {
        call("SendSms", "phone", phone);
        return call("CheckSmsCodeAndCreatUser", "phone", phone, "code", BackendServer.lastSmsCode(phone)).getJSONObject("data");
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
        return call("BindUser", "data", data).getJSONObject("data");
    }

    /** Binds a phone to a user, as the SMS check of the bind page does. */
    void bindPhone(String userId, String phone) throws Exception {
        call("SendSms", "phone", phone);
        call("CheckSmsCodeAndBind", "phone", phone, "code", BackendServer.lastSmsCode(phone), "bindUserid", userId);
    }

    /** The app's session of this user (what a login saved). */
    static void signIn(JSONObject user) {
        UserSession.saveUserInfo(JSON.toJavaObject(user, UserInfoBean.class));
    }
}
