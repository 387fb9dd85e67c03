/*
 * Has no fields or state; receivers act on the event type alone.
 */
package com.melritix.app.health.community.event;

/**
 * 刷新成功的事件
 */
public class RefreshCompleteEvent {

    public RefreshCompleteEvent() {

    }
}
