/*
 * Carries one Tiezi; the constructor stores it as passed, and getTiezi returns the same reference.
 */
package com.melritix.app.health.community.event;

import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;

/**
 * 发表健康圈贴成功的event
 */
public class PublishInvitationSuccessEvent {

    private Tiezi tiezi;

    public PublishInvitationSuccessEvent(Tiezi tiezi) {
        this.tiezi = tiezi;
    }

    public Tiezi getTiezi() {
        return tiezi;
    }
}
