/*
 * Event type with no state; only its class carries meaning.
 */
package com.garlevel.app.event;

public class GoToOnlineRegistrationEvent {
    public GoToOnlineRegistrationEvent(){}
}
