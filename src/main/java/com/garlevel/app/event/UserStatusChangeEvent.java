package com.garlevel.app.event;

/**
 * 用户状态改变时的广播
 */

public class UserStatusChangeEvent {}
