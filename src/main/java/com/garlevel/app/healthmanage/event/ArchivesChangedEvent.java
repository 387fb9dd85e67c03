package com.garlevel.app.healthmanage.event;

/**
 * Posted when the user's health archive was saved.
 */
public class ArchivesChangedEvent {
}
