package com.melritix.app.health.base.event;

/**
 * 我的财富变更事件
 */
public class MyFortuneChangeEvent {

}
