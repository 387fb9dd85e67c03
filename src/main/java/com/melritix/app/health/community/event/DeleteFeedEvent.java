/*
 * Carries one Tiezi; the constructor stores the reference unchanged, and getTiezi hands it back.
 */
package com.melritix.app.health.community.event;

import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;

/**
 * 删除贴子事件
 */
public class DeleteFeedEvent {

    private Tiezi tiezi;

    public DeleteFeedEvent(Tiezi tiezi) {
        this.tiezi = tiezi;
    }

    public Tiezi getTiezi() {
        return tiezi;
    }
}
