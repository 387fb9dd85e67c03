/*
 * Carries the string ids of items to delete; the list fragment parses each as an integer.
 */
package com.melritix.app.health.mutualHelp.event;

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
