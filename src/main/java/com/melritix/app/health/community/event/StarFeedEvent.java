/*
 * Holds no data; subscribers react to the event type alone.
 */
package com.melritix.app.health.community.event;

/**
 * 收藏帖子事件
 */
public class StarFeedEvent {

    public StarFeedEvent() {
    }
}
