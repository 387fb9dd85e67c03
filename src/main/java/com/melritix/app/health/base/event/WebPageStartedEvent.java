/*
 * Empty event class that carries no fields, only its type.
 */
package com.melritix.app.health.base.event;

public class WebPageStartedEvent {
}
