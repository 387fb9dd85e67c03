/*
 * Pairs a position with a question info object; the list fragment inserts the info at the top when
 * its type or target id rules accept the event.
 */
package com.garlevel.app.medicalmodule.mutualHelp.event;

import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpInfo;

public class SendQuestionEvent {
    private int position;
    private HealthMutualHelpInfo info;

    public SendQuestionEvent(int position, HealthMutualHelpInfo info) {
        this.position = position;
        this.info = info;
    }

    public HealthMutualHelpInfo getInfo() {
        return info;
    }

    public int getPosition() {
        return position;
    }
}
