package com.melritix.app.health.community.event;

/**
 * The recommended post list was refreshed.
 */
public class RecommendListRefreshEvent {
}
