package com.garlevel.app.event;

/** Posted when a speed-up card has been used. */
public class GoodsUsedEvent {
}
