/*
 * Empty event posted on the event bus after a check-item alarm update succeeds.
 */
package com.garlevel.app.medicalmodule.checkItem.event;

public class CheckItemAlarmUpdateEvent {
}
