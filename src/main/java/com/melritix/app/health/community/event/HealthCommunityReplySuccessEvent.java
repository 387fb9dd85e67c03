/*
 * Carries one HealthCommunityMessage; the constructor keeps the reference as passed, and
 * getMessage returns that field directly.
 */
package com.melritix.app.health.community.event;

import com.melritix.health.api.modules.healthCommunity.bean.HealthCommunityMessage;

/**
 * 健康圈回复成功的event
 */
public class HealthCommunityReplySuccessEvent {

    private HealthCommunityMessage message;

    public HealthCommunityReplySuccessEvent(HealthCommunityMessage message) {
        this.message = message;
    }

    public HealthCommunityMessage getMessage() {
        return message;
    }
}
