/*
 * Generic holder of the outer envelope of every API answer, with the result typed by T so the JSON
 * converter can fill it per call; it stores the fields and checks nothing itself.
 */
package com.garlevel.app.common.http;

/**
 * 接口返回的统一外层: {"code":"0","errorMsg":"","result":...}; code 为 "0" 表示成功
 */
public class HttpResult<T> {

    private String code;
    private String errorMsg;
    private T result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
