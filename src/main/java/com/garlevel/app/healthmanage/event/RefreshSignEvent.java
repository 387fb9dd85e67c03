/*
 * Empty marker class; its type alone serves as the event.
 */
package com.garlevel.app.healthmanage.event;

public class RefreshSignEvent {
}
