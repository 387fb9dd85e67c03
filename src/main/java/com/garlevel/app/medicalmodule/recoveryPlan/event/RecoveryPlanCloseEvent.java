package com.garlevel.app.medicalmodule.recoveryPlan.event;

/**
 * Description: 康复关闭事件
 */
public class RecoveryPlanCloseEvent {
}
