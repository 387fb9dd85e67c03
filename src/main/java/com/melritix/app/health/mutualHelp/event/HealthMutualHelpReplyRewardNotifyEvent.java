/*
 * Wraps a single reply info object so it can travel as an event payload and be read back through
 * its getter.
 */
package com.melritix.app.health.mutualHelp.event;

import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpReplyInfo;

public class HealthMutualHelpReplyRewardNotifyEvent {
    private HealthMutualHelpReplyInfo replyInfo;

    public HealthMutualHelpReplyRewardNotifyEvent(HealthMutualHelpReplyInfo replyInfo) {
        this.replyInfo = replyInfo;
    }

    public HealthMutualHelpReplyInfo getReplyInfo() {
        return replyInfo;
    }
}
