/*
 * Converts a b_2 request into the SDK's NetworkRequest and sends it through the AlibcMtop
 * singleton, then relays the outcome to the a_2 callback. The response body in jsonData is parsed
 * into a JSONObject on both paths. A null response ends the call without any callback. The public
 * mtopEnabled flag is only reported through getMtopEnabled; sendRequest does not consult it.
 */
package com.alibaba.baichuan.trade.biz.core.taoke.adapter;

import com.alibaba.baichuan.trade.common.adapter.mtop.AlibcMtop;
import com.alibaba.baichuan.trade.common.adapter.mtop.NetworkClient;
import com.alibaba.baichuan.trade.common.adapter.mtop.NetworkRequest;
import com.alibaba.baichuan.trade.common.adapter.mtop.NetworkResponse;
import com.alimama.tunion.trade.b.e;
import com.alimama.tunion.trade.d.a_2;
import com.alimama.tunion.trade.d.b_2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MtopRequestAdapter implements e {

    public boolean mtopEnabled = true;

    /**
     * Copies into a new HashMap so the String values can be stored as Serializable. A null params
     * map would make putAll throw NullPointerException.
     */
    public Map<String, Serializable> toSerializableMap(Map<String,String> params){
        Map<String, Serializable> serializableMap = new HashMap<>();
        serializableMap.putAll(params);
        return serializableMap;
    }

    @Override
    public boolean getMtopEnabled() {
        return mtopEnabled;
    }

    @Override
    public void sendRequest(b_2 networkRequest, final a_2 callback) {
        // A null request returns silently, and the callback is never invoked.
        if (networkRequest == null) {
            return;
        }
        // Each NetworkRequest field is copied from the matching accessor of the incoming request,
        // so a new field on either side must be mapped here by hand.
        NetworkRequest request = new NetworkRequest();
        request.accessToken = networkRequest.n();
        request.apiName = networkRequest.b();
        request.apiVersion = networkRequest.c();
        request.authParams = networkRequest.j();
        request.extHeaders = networkRequest.l();
        request.isPost = networkRequest.h();
        request.isVip = networkRequest.o();
        request.needAuth = networkRequest.f();
        request.needCache = networkRequest.e();
        request.needLogin = networkRequest.d();
        request.needWua = networkRequest.g();
        request.openAppKey = networkRequest.m();
        request.paramMap = toSerializableMap(networkRequest.p());
        request.requestType = networkRequest.i();
        request.timeOut = networkRequest.k();

        // The anonymous listener captures callback, which is why that parameter is final. Every
        // use of it is null-checked, so a null callback only suppresses delivery.
        AlibcMtop.getInstance().sendRequest(new NetworkClient.NetworkRequestListener() {
            @Override
            public void onError(int errorCode, NetworkResponse errorResponse) {
                if (errorResponse == null) {
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(errorResponse.jsonData);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        // Parse failures report code 0 with a fixed message and a null object, so
                        // the callback cannot tell them apart from a zero errorCode except by the
                        // message.
                        callback.a(0, "jsonData解析出错", null);
                    }
                    return;
                }
                if (callback != null) {
                    // The error path passes three arguments (code, message, JSON), while the
                    // success path below uses the two-argument form without a message.
                    callback.a(errorCode, errorResponse.errorMsg, jsonObject);
                }
            }

            @Override
            public void onSuccess(int resultCode, NetworkResponse response) {
                if (response == null) {
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.jsonData);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        // Unparseable success data is reported like an unparseable error.
                        callback.a(0, "jsonData解析出错", null);
                    }
                    return;
                }
                if (callback != null) {
                    callback.a(resultCode, jsonObject);
                }
            }
        }, request);
    }
}
