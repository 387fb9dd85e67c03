package com.garlevel.app.event;

/**
 * 游戏或者应用安装完成
 */

public class InstallDoneEvent {}
