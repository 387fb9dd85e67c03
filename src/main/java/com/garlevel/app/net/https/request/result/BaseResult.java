/*
 * Plain holder filled by a request: setStatus or the constructor set code, errorMsg and success
 * together, while result and bean are filled by their own setters. Nothing here parses JSON.
 */
package com.garlevel.app.net.https.request.result;

/**
 * The envelope of the older https requests: {"code":"0","errorMsg":"","result":...}; code "0" is
 * success, "401" an expired token. bean holds what the request parsed from result.
 */
public class BaseResult {

    private String code;
    private String errorMsg;
    private Object result;
    private Object bean;
    private boolean success;

    public BaseResult() {
    }

    public BaseResult(String code, String errorMsg, boolean success) {
        setStatus(code, errorMsg, success);
    }

    public void setStatus(String code, String errorMsg, boolean success) {
        this.code = code;
        this.errorMsg = errorMsg;
        this.success = success;
    }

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

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public Object getBean() {
        return bean;
    }

    public void setBean(Object bean) {
        this.bean = bean;
    }

    public boolean isSuccess() {
        // Either source counts. A code of "0" is success even when the flag is false, and a true
        // flag wins over any code, "401" included, so where both matter check isError401 first.
        return success || "0".equals(code);
    }

    public boolean isError401() {
        return "401".equals(code);
    }
}
