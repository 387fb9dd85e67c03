package com.melritix.app.health.base.event;

/**
 * Posted when the user has changed the health labels he follows; label lists reload.
 */
public class UpdateHealthLabelEvent {
}
