package com.melritix.app.health.community.event;

/**
 * A circle search finished (with or without results); as a HealthCircleSearchDoneEvent it hides the
 * results screen's loading dialog.
 */
public class SearchResultEvent extends HealthCircleSearchDoneEvent {
}
