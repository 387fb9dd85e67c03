package com.melritix.app.health.community.event;

/**
 * 切换健康社区的tab
 */
public class SwitchHealthCommunityTabEvent {
}
