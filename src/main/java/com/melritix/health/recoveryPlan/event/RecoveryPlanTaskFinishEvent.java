package com.melritix.health.recoveryPlan.event;

/**
 * 每日任务完成
 */
public class RecoveryPlanTaskFinishEvent {
}
