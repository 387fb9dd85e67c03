package com.melritix.app.health.base.event;

/**
 * Posted when the pay ways on offer may have changed; the payment screen reloads them.
 */
public class FlushPayWayEvent {
}
