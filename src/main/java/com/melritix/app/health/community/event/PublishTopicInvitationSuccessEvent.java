/*
 * Pairs a topic id String with a Tiezi, both stored by the constructor. The class declares no
 * getters, so neither value can be read from outside.
 */
package com.melritix.app.health.community.event;

import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;

/**
 * 发表话题帖成功的event
 */
public class PublishTopicInvitationSuccessEvent {

    private String topicId;
    private Tiezi tiezi;

    public PublishTopicInvitationSuccessEvent(String topicId, Tiezi tiezi) {
        this.topicId = topicId;
        this.tiezi = tiezi;
    }
}
