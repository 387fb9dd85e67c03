package com.melritix.health.recoveryPlan.event;

/**
 * 处方沟通事件
 */
public class RecoveryPlanCommentEvent {
}
