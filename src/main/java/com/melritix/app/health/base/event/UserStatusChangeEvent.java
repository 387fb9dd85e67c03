/*
 * Empty event class with no state; instances differ only by class.
 */
package com.melritix.app.health.base.event;

public class UserStatusChangeEvent {
}
