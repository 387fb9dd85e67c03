package com.melritix.app.health.base.event;

/**
 * Posted when the app exits; has no fields and signals by type alone.
 */
public class AppExitEvent {
}
