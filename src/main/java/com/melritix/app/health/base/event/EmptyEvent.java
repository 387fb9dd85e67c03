/*
 * Marker event with no fields; its type alone carries the meaning.
 */
package com.melritix.app.health.base.event;

public class EmptyEvent {
}
