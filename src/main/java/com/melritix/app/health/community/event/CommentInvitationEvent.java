/*
 * Wraps one Tiezi; the constructor stores the reference as given, and getTiezi returns that same
 * object.
 */
package com.melritix.app.health.community.event;

import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;

/**
 * 评论帖子事件
 */
public class CommentInvitationEvent {

    private Tiezi tiezi;

    public CommentInvitationEvent(Tiezi tiezi) {
        this.tiezi = tiezi;
    }

    public Tiezi getTiezi() {
        return tiezi;
    }
}
