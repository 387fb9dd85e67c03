package com.garlevel.app.medicalmodule.checkItem.event;

/**
 * 提醒有删除
 */
public class CheckItemAlarmDeleteEvent {
}
