package com.melritix.app.health.community.event;

/**
 * The circle list was reset to its first page.
 */
public class CircleResetEvent {
}
