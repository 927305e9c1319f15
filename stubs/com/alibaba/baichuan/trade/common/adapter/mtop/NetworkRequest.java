// Stand-in for the Alibaba Baichuan mtop request (NetworkRequest): the fields the project's
// MtopRequestAdapter fills.
package com.alibaba.baichuan.trade.common.adapter.mtop;

import java.io.Serializable;
import java.util.Map;

public class NetworkRequest {

    public String accessToken;
    public String apiName;
    public String apiVersion;
    public String authParams;
    public Map<String, String> extHeaders;
    public boolean isPost;
    public boolean isVip;
    public boolean needAuth;
    public boolean needCache;
    public boolean needLogin;
    public boolean needWua;
    public String openAppKey;
    public Map<String, Serializable> paramMap;
    public int requestType;
    public int timeOut;
}
