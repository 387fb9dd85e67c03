package com.melritix.app.health.base.event;

public class LocationEvent {

    /**
     * Location on/off flag, fixed when the event is created.
     */
    private boolean enabled;

    public LocationEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    /** Whether the location was had (the name the registration screen reads). */
    public boolean isSuccess() {
        return enabled;
    }

}
