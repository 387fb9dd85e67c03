package com.melritix.health.recoveryPlan.event;

/**
 * 处方关闭
 */
public class RecoveryPlanCloseEvent {
}
