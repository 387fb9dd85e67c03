/*
 * Event carrying one boolean, read back through isHasNew.
 */
package com.garlevel.app.event;

public class MyNewReadNotifyEvent {
    private boolean hasNew;

    public MyNewReadNotifyEvent(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public boolean isHasNew() {
        return hasNew;
    }
}
