package com.garlevel.app.event;

/**
 * 拼拼通推荐热门频道刷新Event
 */

public class PingPingTongHotChannelFragmentRefreshEvent {}
