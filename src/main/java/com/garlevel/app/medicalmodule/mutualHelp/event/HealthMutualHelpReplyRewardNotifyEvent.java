/*
 * Wraps one reply object for posting as an event; the constructor stores it and the getter returns
 * that same reference.
 */
package com.garlevel.app.medicalmodule.mutualHelp.event;

import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpReplyInfo;

public class HealthMutualHelpReplyRewardNotifyEvent {
    private HealthMutualHelpReplyInfo reply;

    public HealthMutualHelpReplyRewardNotifyEvent(HealthMutualHelpReplyInfo reply) {
        this.reply = reply;
    }

    public HealthMutualHelpReplyInfo getReply() {
        return reply;
    }
}
