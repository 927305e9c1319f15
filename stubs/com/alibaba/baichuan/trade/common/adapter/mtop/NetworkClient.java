// Stand-in for the Alibaba Baichuan mtop network client (NetworkClient): holds the listener type
// a request reports to.
package com.alibaba.baichuan.trade.common.adapter.mtop;

public interface NetworkClient {

    interface NetworkRequestListener {
        void onError(int errorCode, NetworkResponse response);

        void onSuccess(int resultCode, NetworkResponse response);
    }
}
