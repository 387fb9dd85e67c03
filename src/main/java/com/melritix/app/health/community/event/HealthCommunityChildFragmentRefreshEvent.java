package com.melritix.app.health.community.event;

/**
 * 健康圈推荐圈子列表刷新后发出
 */
public class HealthCommunityChildFragmentRefreshEvent {
}
