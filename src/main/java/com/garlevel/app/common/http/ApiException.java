/*
 * Throwable carrying an integer code and a message, with the message also passed to the
 * superclass.
 */
package com.garlevel.app.common.http;

/**
 * 封装错误信息
 */

public class ApiException extends Throwable {
    private String message;
    private int mCode;

    public ApiException(int code) {
        this(code, getApiExceptionMessage(code));
    }


    public ApiException(int code, String message) {
        super(message);
        this.mCode = code;
        this.message = message;
    }

    /**
     * Returns the same fixed text for every code, so the one-argument constructor always yields
     * that message.
     */
    private static String getApiExceptionMessage(int code) {
        String message = "未知错误";
        return message;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * Returns the stored message, which is the same string given to the superclass.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
