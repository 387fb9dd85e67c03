package com.melritix.app.health.base.event;

/**
 * Whether the community has unread messages for the user, as the count the tab badge shows
 * (1 for "some", 0 for none).
 */
public class NotifyHealthCommunityMessageEvent {
    private int messageCount;

    public NotifyHealthCommunityMessageEvent(boolean hasMessage) {
        this.messageCount = hasMessage ? 1 : 0;
    }

    public int getMessageCount() {
        return messageCount;
    }
}
