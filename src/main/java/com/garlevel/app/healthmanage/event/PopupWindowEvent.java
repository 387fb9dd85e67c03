/*
 * Holds a single visibility flag, set once in the constructor and read through isVisible.
 */
package com.garlevel.app.healthmanage.event;

public class PopupWindowEvent {
    private boolean visible;

    public PopupWindowEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
