/*
 * Stateless marker with an empty constructor; only its type carries meaning.
 */
package com.melritix.app.health.community.event;

/**
 * 开始刷新的event
 */
public class RefreshStartEvent {

    public RefreshStartEvent() {

    }
}
