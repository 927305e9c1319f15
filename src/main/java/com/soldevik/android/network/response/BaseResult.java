/*
 * Generic envelope that a JSON reply is bound into: a status string, a message and a typed
 * payload, each stored and returned as is, with no checks or defaults.
 */
package com.soldevik.android.network.response;

/**
 * 接口返回的统一结构 {status, msg, data}，status 为 "0" 表示成功
 */
public class BaseResult<T> {
    private String status;
    private String msg;
    private T data;

    public BaseResult() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns whatever payload was set, possibly null; nothing here looks at the status first.
     */
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
