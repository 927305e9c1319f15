/*
 * Error carrying a numeric code and its own message, kept separately from Throwable's message.
 */
package com.soldevik.android.network.a;

/**
 * des： 错误类型
 */

public class ApiException extends Exception {

    private int code;
    private String message;

    /**
     * Calls the no-argument super constructor, so getMessage returns null here and only
     * getErrorMessage holds msg.
     */
    public ApiException(int code, String msg) {
        this.code = code;
        this.message = msg;
    }

    public ApiException(int code, String localizedMessage, String msg) {
        super(localizedMessage);
        this.code = code;
        this.message = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorMessage() {
        return message;
    }

    public void setErrorMessage(String message) {
        this.message = message;
    }
}
