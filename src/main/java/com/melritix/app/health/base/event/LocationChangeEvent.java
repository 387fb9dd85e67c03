/*
 * Fieldless event class, distinguished only by its type.
 */
package com.melritix.app.health.base.event;

public class LocationChangeEvent {
}
