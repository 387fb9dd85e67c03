package com.melritix.health.recoveryPlan.event;

/**
 * 处方状态变化
 */
public class RecoveryPlanStatusChangeEvent {
}
