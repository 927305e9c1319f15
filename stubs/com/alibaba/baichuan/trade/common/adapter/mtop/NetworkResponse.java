// Stand-in for the Alibaba Baichuan mtop response (NetworkResponse): the reply body as JSON text
// and the error message.
package com.alibaba.baichuan.trade.common.adapter.mtop;

public class NetworkResponse {

    public String jsonData;

    public String errorMsg;
}
