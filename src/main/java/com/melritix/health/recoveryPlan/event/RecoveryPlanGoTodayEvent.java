package com.melritix.health.recoveryPlan.event;

/**
 * 切换到康复进度页今天的进度
 */
public class RecoveryPlanGoTodayEvent {
}
