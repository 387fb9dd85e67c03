/*
 * Carries no data; posting an instance is itself the notification.
 */
package com.melritix.app.health.community.event;

/**
 * 健康圈消息数量改变事件
 */
public class HealthCommunityTipsNotifyEvent {

    public HealthCommunityTipsNotifyEvent() {
    }
}
