package com.garlevel.app.medicalmodule.recoveryPlan.event;

/**
 * Description: 评论事件
 */
public class RecoveryPlanCommentEvent {
}
