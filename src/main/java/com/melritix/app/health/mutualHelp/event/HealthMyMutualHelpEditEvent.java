/*
 * Pairs a list position with a checked flag for an edit switch change; both are set at
 * construction and exposed only through getters.
 */
package com.melritix.app.health.mutualHelp.event;

/**
 * 编辑开关事件通知
 *
 */

public class HealthMyMutualHelpEditEvent {
    private int position;
    private boolean checked;

    public HealthMyMutualHelpEditEvent(int position, boolean checked) {
        this.position = position;
        this.checked = checked;
    }

    public int getPosition() {
        return position;
    }

    public boolean isChecked() {
        return checked;
    }
}
