/*
 * Carries a join status as a String, fixed at construction and read through getJoinStatus.
 */
package com.melritix.app.health.community.event;

/**
 * 圈子加入状态修改Event
 */
public class CircleJoinStatusEvent {
    private String joinStatus;

    public CircleJoinStatusEvent(String joinStatus) {
        this.joinStatus = joinStatus;
    }

    public String getJoinStatus() {
        return joinStatus;
    }
}
