package com.melritix.app.health.community.event;

/**
 * A circle search finished (with or without results).
 */
public class SearchResultEvent {
}
