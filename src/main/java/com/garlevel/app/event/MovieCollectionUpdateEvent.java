package com.garlevel.app.event;

/**
 * 影视首页收藏列表加载
 */

public class MovieCollectionUpdateEvent {}
