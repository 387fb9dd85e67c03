package com.melritix.app.health.base.event;

/**
 * 回复 社区文章 或者评论 的 发表通知 Event
 */
public class SendReplyNotifyEvent<T> {

    /**
     * Sender and receiver must agree on T, since nothing checks the payload type.
     */
    private T data;

    public SendReplyNotifyEvent(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
