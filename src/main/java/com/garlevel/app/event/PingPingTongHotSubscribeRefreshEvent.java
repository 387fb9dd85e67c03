package com.garlevel.app.event;

/**
 * 拼拼通热门订阅刷新Event
 */

public class PingPingTongHotSubscribeRefreshEvent {}
