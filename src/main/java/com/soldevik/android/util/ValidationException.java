/*
 * Checked exception thrown by CheckUtil when an argument is null or empty, carrying a message, a
 * cause, or both.
 */
package com.soldevik.android.util;

/**
 * 参数校验失败时抛出的异常
 */
public class ValidationException extends Exception {

    public ValidationException(String msg) {
        super(msg);
    }

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }

    public ValidationException(Throwable cause) {
        super(cause);
    }
}
