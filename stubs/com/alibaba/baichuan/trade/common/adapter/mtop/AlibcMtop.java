// Stand-in for the Alibaba Baichuan mtop gateway client (AlibcMtop). There is no mtop gateway
// here, so every request is answered at once through onError, with an empty JSON body.
package com.alibaba.baichuan.trade.common.adapter.mtop;

public class AlibcMtop {

    private static final AlibcMtop instance = new AlibcMtop();

    public static AlibcMtop getInstance() {
        return instance;
    }

    public void sendRequest(NetworkClient.NetworkRequestListener listener, NetworkRequest request) {
        NetworkResponse response = new NetworkResponse();
        response.jsonData = "{}";
        response.errorMsg = "no mtop gateway for " + request.apiName;
        listener.onError(-1, response);
    }
}
