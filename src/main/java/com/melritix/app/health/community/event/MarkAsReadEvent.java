/*
 * Carries one message id as a String, set at construction and read through getMessageId.
 */
package com.melritix.app.health.community.event;

/**
 * 标记为已读的Event
 */
public class MarkAsReadEvent {
    private String messageId;

    public MarkAsReadEvent(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
