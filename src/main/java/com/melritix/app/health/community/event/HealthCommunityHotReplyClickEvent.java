/*
 * Carries one InviationInfo.ReplyList object, stored as passed at construction and read back
 * through getReplyList, with no setter to replace it.
 */
package com.melritix.app.health.community.event;

import com.melritix.health.api.modules.healthCommunity.bean.InviationInfo;

/**
 * 健康圈· 点击热门回复时的event
 */
public class HealthCommunityHotReplyClickEvent {

    private InviationInfo.ReplyList replyList;

    public HealthCommunityHotReplyClickEvent(InviationInfo.ReplyList replyList) {
        this.replyList = replyList;
    }

    public InviationInfo.ReplyList getReplyList() {
        return replyList;
    }
}
