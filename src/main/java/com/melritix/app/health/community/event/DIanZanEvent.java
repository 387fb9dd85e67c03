/*
 * Carries one like id String, fixed at construction and exposed read-only through getLikeId.
 */
package com.melritix.app.health.community.event;

/**
 * 点赞后的Event Bus 事件
 */

public class DIanZanEvent {
    private String likeId;

    public DIanZanEvent(String likeId) {
        this.likeId = likeId;
    }

    public String getLikeId() {
        return likeId;
    }
}
