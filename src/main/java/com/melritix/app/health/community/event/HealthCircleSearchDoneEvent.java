package com.melritix.app.health.community.event;

/**
 * 搜索完成事件
 *
 */

public class HealthCircleSearchDoneEvent {
}
