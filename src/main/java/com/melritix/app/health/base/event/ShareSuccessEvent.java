/*
 * Posted with no arguments after a successful share, so its success flag stays false unless
 * setSuccess is called.
 */
package com.melritix.app.health.base.event;

/**
 * @ClassName: ShareSuccessEvent
 * @Description: 分享成功
 */
public class ShareSuccessEvent {

    private boolean success;

    public void setSuccess(boolean succcess) {
        this.success = succcess;
    }

    public boolean getSuccess() {
        return this.success;
    }

}
