package com.garlevel.app.medicalmodule.recoveryPlan.event;

/**
 * 开始了一个康复计划
 */
public class RecoveryPlanStartEvent {
}
