/*
 * Event carrying two score card flags, which both stay false with the no-argument constructor. The
 * constructor takes enabled first, and isCardChanged reports showCard.
 */
package com.melritix.app.health.base.event;

public class UserScoreCardChangeEvent {
    private boolean showCard;
    private boolean enabled;

    public UserScoreCardChangeEvent() {
        // empty
    }

    public UserScoreCardChangeEvent(boolean enabled, boolean showCard) {
        this.showCard = showCard;
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean isCardChanged() {
        return showCard;
    }
}
