/*
 * Empty event class with no fields, identified only by its type.
 */
package com.melritix.app.health.checkitem.event;

public class CheckItemAlarmUpdateEvent {

    public CheckItemAlarmUpdateEvent() {

    }

}
