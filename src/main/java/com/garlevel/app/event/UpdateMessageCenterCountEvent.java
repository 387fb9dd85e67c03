package com.garlevel.app.event;

/**
 * 消息中心待处理事件
 */

public class UpdateMessageCenterCountEvent {}
