package com.garlevel.app.event;

/**
 * WiFi加速剩余时间
 */

public class WiFiRemainingTimeEvent {
}
