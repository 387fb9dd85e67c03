/*
 * Wraps a plan response: a status int, a user plan id and the list of UserPlan results, all plain
 * stored fields.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class UserPlanResponseBean {
    /**
     * No status codes are defined in this class; the int is only stored and returned.
     */
    private int planStatus; //状态
    private int userPlanId;//计划ID
    private List<UserPlan> planResult;

    public List<UserPlan> getPlanResult() {
        return planResult;
    }

    public int getPlanStatus() {
        return planStatus;
    }

    public int getUserPlanId() {
        return userPlanId;
    }

    public void setPlanResult(List<UserPlan> planResult) {
        this.planResult = planResult;
    }

    public void setPlanStatus(int planStatus) {
        this.planStatus = planStatus;
    }

    public void setUserPlanId(int userPlanId) {
        this.userPlanId = userPlanId;
    }
}
