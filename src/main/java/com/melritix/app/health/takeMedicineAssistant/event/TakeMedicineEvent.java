/*
 * Empty marker event, posted through EventHelper after a plan is deleted.
 */
package com.melritix.app.health.takeMedicineAssistant.event;

public class TakeMedicineEvent {
}
