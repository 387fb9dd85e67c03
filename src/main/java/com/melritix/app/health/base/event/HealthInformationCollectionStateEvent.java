package com.melritix.app.health.base.event;

/**
 * Posted when an article was added to or taken from the user's collection; collection lists reload.
 */
public class HealthInformationCollectionStateEvent {
}
