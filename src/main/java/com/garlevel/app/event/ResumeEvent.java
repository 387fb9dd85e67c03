package com.garlevel.app.event;

/**
 * Posted when the portal home comes back to the front.
 */
public class ResumeEvent {
}
