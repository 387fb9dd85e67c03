package com.melritix.app.health.community.event;

/**
 * 通知健康圈刷新
 */
public class NotifyHealthCommunityRefreshEvent {
}
