package com.melritix.app.health.base.event;

/**
 * 回复 社区文章 或者评论 的 发表 的键盘 Event
 */
public class SendReplySoftKeyboardEvent {

    /**
     * Keyboard visibility carried by this event, fixed at construction.
     */
    private boolean visible;

    public SendReplySoftKeyboardEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }

}
