/*
 * Event that carries one SendReplyInfo; only the constructor assigns it, and the getter returns
 * that same reference.
 */
package com.melritix.app.health.base.event;

import com.melritix.health.api.bean.SendReplyInfo;

/**
 * 回复 社区文章 或者评论 的 发表 Event
 */
public class SendReplyLayoutShowEvent {

    private SendReplyInfo sendReplyInfo;

    public SendReplyLayoutShowEvent(SendReplyInfo sendReplyInfo) {
        this.sendReplyInfo = sendReplyInfo;
    }

    public SendReplyInfo getSendReplyInfo() {
        return sendReplyInfo;
    }

}
