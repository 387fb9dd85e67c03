/*
 * Event with no payload whose arrival alone signals that today's task is done.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.event;

/**
 * Description: 今日完成的事件消息
 */
public class RecoveryPlanTaskFinishEvent {

    public RecoveryPlanTaskFinishEvent() {
    }
}
