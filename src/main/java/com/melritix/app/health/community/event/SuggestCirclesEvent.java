package com.melritix.app.health.community.event;

/**
 * The suggested circles arrived.
 */
public class SuggestCirclesEvent {
}
