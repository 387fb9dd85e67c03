package com.garlevel.app.event;

/**
 * 首页回到前台
 */
public class ResumeEvent {}
