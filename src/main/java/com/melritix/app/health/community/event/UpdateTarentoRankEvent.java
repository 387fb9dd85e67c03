/*
 * Event with no fields; posting an instance is the whole message.
 */
package com.melritix.app.health.community.event;

/**
 * 更新达人榜
 */
public class UpdateTarentoRankEvent {
    
    public UpdateTarentoRankEvent() {
    }
}
