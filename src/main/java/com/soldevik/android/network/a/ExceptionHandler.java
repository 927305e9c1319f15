/*
 * Maps a thrown error to an ApiException whose code groups it as a parse, network or unknown
 * failure. The original message is passed through unchanged, even when it is null.
 */
package com.soldevik.android.network.a;

import android.net.ParseException;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONPathException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ExceptionHandler {
    public static final int UNKNOWN_ERROR = 1000;//未知错误

    public static final int PARSE_ERROR = 1001;//解析错误

    public static final int NETWORK_ERROR = 1002;//网络错误

    public static final int SERVER_ERROR = 1003;//服务器错误
    
    public static ApiException handleException(Throwable e) {

        // Both fastjson and org.json parse errors, plus Android's ParseException, map to 1001.
        if (e instanceof JSONPathException || e instanceof JSONException || e instanceof org.json.JSONException
                || e instanceof ParseException) {
            return new ApiException(PARSE_ERROR, e.getMessage());
        } else if (e instanceof ConnectException) {  //均视为网络错误
            // A refused or failed connection, an unresolved host and a socket timeout all become
            // 1002.
            return new ApiException(NETWORK_ERROR, e.getMessage());
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            return new ApiException(NETWORK_ERROR, e.getMessage());
        } else {
            // Any other throwable, such as a plain IOException, becomes 1000.
            return new ApiException(UNKNOWN_ERROR, e.getMessage());
        }
    }
}
