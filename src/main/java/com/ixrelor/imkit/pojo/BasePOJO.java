/*
 * Serializable base for response objects, carrying an action string, an integer code and a
 * message, with setters for filling them in.
 */
package com.ixrelor.imkit.pojo;

import java.io.Serializable;

public class BasePOJO implements Serializable {

    private String action;

    private int code;

    private String message;

    public String getAction() {
        return action;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Only code 2000 counts as success, so an unset code, which defaults to 0, reads as failure.
     */
    public boolean isResultSuccess() {
        return code == 2000;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
