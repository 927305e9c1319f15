// Stand-in for the Alimama tunion (taoke) SDK's mtop request, which the project's MtopRequestAdapter
// reads through its one-letter getters.
package com.alimama.tunion.trade.d;

import java.util.Map;

public class b_2 {

    public String apiName;
    public String apiVersion;
    public boolean needLogin;
    public boolean needCache;
    public boolean needAuth;
    public boolean needWua;
    public boolean isPost;
    public int requestType;
    public String authParams;
    public int timeOut;
    public Map<String, String> extHeaders;
    public String openAppKey;
    public String accessToken;
    public boolean isVip;
    public Map<String, String> paramMap;

    public String b() {
        return apiName;
    }

    public String c() {
        return apiVersion;
    }

    public boolean d() {
        return needLogin;
    }

    public boolean e() {
        return needCache;
    }

    public boolean f() {
        return needAuth;
    }

    public boolean g() {
        return needWua;
    }

    public boolean h() {
        return isPost;
    }

    public int i() {
        return requestType;
    }

    public String j() {
        return authParams;
    }

    public int k() {
        return timeOut;
    }

    public Map<String, String> l() {
        return extHeaders;
    }

    public String m() {
        return openAppKey;
    }

    public String n() {
        return accessToken;
    }

    public boolean o() {
        return isVip;
    }

    public Map<String, String> p() {
        return paramMap;
    }
}
