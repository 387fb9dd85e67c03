/*
 * Carries one remind text String, set at construction and exposed read-only through getRemindText.
 */
package com.melritix.app.health.community.event;

public class RemindWhoSeeEvent {
    private String remindText;

    public RemindWhoSeeEvent(String remindText) {
        this.remindText = remindText;
    }

    public String getRemindText() {
        return remindText;
    }
}
