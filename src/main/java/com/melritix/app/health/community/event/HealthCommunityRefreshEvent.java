/*
 * Has no fields; the event's type alone is the signal.
 */
package com.melritix.app.health.community.event;

/**
 * 刷新健康圈事件
 */
public class HealthCommunityRefreshEvent {

    public HealthCommunityRefreshEvent() {

    }
}
