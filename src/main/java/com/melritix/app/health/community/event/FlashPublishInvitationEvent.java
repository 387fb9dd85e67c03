/*
 * Holds a content String set once in the constructor, which can be read only through getContent.
 */
package com.melritix.app.health.community.event;

/**
 * 闪速发表事件
 */
public class FlashPublishInvitationEvent {

    private String content;

    public FlashPublishInvitationEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
