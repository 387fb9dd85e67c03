/*
 * Wraps one InviationInfo.ReplyList.AnsList object, stored as passed at construction and returned
 * unchanged by getAnsList; there is no setter.
 */
package com.melritix.app.health.community.event;

import com.melritix.health.api.modules.healthCommunity.bean.InviationInfo;

public class ReplyEvent {
    private InviationInfo.ReplyList.AnsList ansList;

    public ReplyEvent(InviationInfo.ReplyList.AnsList ansList) {
        this.ansList = ansList;
    }

    public InviationInfo.ReplyList.AnsList getAnsList() {
        return ansList;
    }
}
