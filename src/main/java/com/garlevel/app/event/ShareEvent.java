/*
 * Carries a public, writable boolean result set by the constructor.
 */
package com.garlevel.app.event;

public class ShareEvent {
    public boolean result = false;

    public ShareEvent(boolean result) {
        this.result = result;
    }
}
