package com.melritix.app.health.base.event;

/**
 * Posted to bring the health community tab to the front.
 */
public class GoToHealthCommunityEvent {
}
