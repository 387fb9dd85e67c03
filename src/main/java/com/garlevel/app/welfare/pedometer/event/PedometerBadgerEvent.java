package com.garlevel.app.welfare.pedometer.event;

/**
 * Posted when the pedometer's badge on the welfare task list is to be shown or cleared.
 */
public class PedometerBadgerEvent {

    private final boolean showBadger;

    public PedometerBadgerEvent(boolean showBadger) {
        this.showBadger = showBadger;
    }

    public boolean isShowBadger() {
        return showBadger;
    }
}
