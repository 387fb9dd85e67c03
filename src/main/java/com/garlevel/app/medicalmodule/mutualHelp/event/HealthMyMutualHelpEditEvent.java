/*
 * Pairs a list position with an edited flag, both fixed at construction and read through getters,
 * for posting as an event.
 */
package com.garlevel.app.medicalmodule.mutualHelp.event;

public class HealthMyMutualHelpEditEvent {
    private int position;
    private boolean edited;

    public HealthMyMutualHelpEditEvent(int position, boolean edited) {
        this.position = position;
        this.edited = edited;
    }

    public int getPosition() {
        return position;
    }

    public boolean getEdited() {
        return edited;
    }
}
