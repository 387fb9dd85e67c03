/*
 * Refresh event pairing an int action code with an arbitrary payload, read back through getAction
 * and getTargetId.
 */
package com.garlevel.app.event;

public class NotifyRefreshEvent {

    private int actionCode;

    private Object data;

    public static enum Action {
        HEALTH_MY_RESERVATION;
    }

    /**
     * Leaves actionCode at 0 and data null.
     */
    public NotifyRefreshEvent() {}

    public NotifyRefreshEvent(int actionCode, Object data){
        this.actionCode = actionCode;
        this.data = data;
    }

    public int getAction() {
        return actionCode;
    }

    public Object getTargetId() {
        return data;
    }
}
