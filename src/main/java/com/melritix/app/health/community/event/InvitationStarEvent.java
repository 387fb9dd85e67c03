package com.melritix.app.health.community.event;

/**
 * Posted when a reply on a post is praised: whether it is a hot reply, its id and its new count.
 */
public class InvitationStarEvent {
    private boolean hotReply;
    private int replyId;
    private int yesCount;

    public InvitationStarEvent(boolean hotReply, int replyId, int yesCount) {
        this.hotReply = hotReply;
        this.replyId = replyId;
        this.yesCount = yesCount;
    }

    public boolean isNormalReply() {
        return !hotReply;
    }

    public int getReplyId() {
        return replyId;
    }

    public int getYesCount() {
        return yesCount;
    }
}
