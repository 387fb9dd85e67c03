package com.garlevel.app.medicalmodule.recoveryPlan.event;

/**
 * Description: 返回今日事件
 */
public class RecoveryPlanGoTodayEvent {
}
