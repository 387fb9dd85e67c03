package com.melritix.app.health.community.event;

/**
 * Posted when the user follows or unfollows someone, so the pages showing a user's home reload.
 */
public class UserHomeChangedEvent {
}
