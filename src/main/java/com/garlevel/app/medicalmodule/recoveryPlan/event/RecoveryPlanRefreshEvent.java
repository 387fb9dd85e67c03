package com.garlevel.app.medicalmodule.recoveryPlan.event;

/**
 * 刷新康复计划(任务完成后)
 */
public class RecoveryPlanRefreshEvent {
}
