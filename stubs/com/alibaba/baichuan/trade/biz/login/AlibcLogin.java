// Stand-in for the Alibaba Baichuan Taobao sign-in (AlibcLogin). Sign-in is not rebuilt:
// showLogin signs in one local Taobao user with fresh tokens and reports success; isLogin and
// getSession answer from that state; logout clears it. The state lives in memory only.
package com.alibaba.baichuan.trade.biz.login;

import com.ali.auth.third.core.model.Session;

import java.util.UUID;

public class AlibcLogin {

    private static final AlibcLogin instance = new AlibcLogin();

    private Session session;

    public static AlibcLogin getInstance() {
        return instance;
    }

    public void showLogin(AlibcLoginCallback callback) {
        Session local = new Session();
        local.nick = "taobao_local";
        local.openId = "local-open-id";
        local.userid = "1000001";
        local.avatarUrl = "https://img.example/avatar/taobao_local.png";
        local.openSid = UUID.randomUUID().toString();
        local.ssoToken = UUID.randomUUID().toString();
        local.topAuthCode = UUID.randomUUID().toString();
        local.topAccessToken = UUID.randomUUID().toString();
        local.topExpireTime = String.valueOf(System.currentTimeMillis() / 1000 + 30L * 24 * 3600);
        session = local;
        callback.onSuccess(0);
    }

    public boolean isLogin() {
        return session != null;
    }

    public Session getSession() {
        return session;
    }

    public void logout(AlibcLoginCallback callback) {
        session = null;
        callback.onSuccess(0);
    }
}
