/*
 * Carries string ids on the event bus; the list fragment removes items whose ids match.
 */
package com.garlevel.app.medicalmodule.mutualHelp.event;

import java.util.List;

public class HealthMutualHelpDeleteNotifyEvent {
    private List<String> ids;

    public HealthMutualHelpDeleteNotifyEvent(List<String> ids) {
        this.ids = ids;
    }

    public List<String> getIds() {
        return ids;
    }
}
