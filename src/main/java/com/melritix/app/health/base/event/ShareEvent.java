/*
 * Carries a share outcome, posted with true on success and false on failure.
 */
package com.melritix.app.health.base.event;

/**
 * @ClassName: ShareEvent
 * @Description: 分享结果事件
 */
public class ShareEvent {

    public boolean success;

    public ShareEvent(boolean success) {

        this.success = success;

    }

}
