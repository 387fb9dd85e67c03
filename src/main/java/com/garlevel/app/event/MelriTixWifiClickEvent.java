package com.garlevel.app.event;

/**
 * WiFi加速点击事件
 */

public class MelriTixWifiClickEvent {}
