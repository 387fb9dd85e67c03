/*
 * Carries one string, updatePlanUrl, through a plain getter and setter with no checks.
 */
package com.garlevel.app.healthmanage.bean;

public class LoginQuestionResult {

    private String updatePlanUrl;

    public String getUpdatePlanUrl() {
        return updatePlanUrl;
    }

    public void setUpdatePlanUrl(String updatePlanUrl) {
        this.updatePlanUrl = updatePlanUrl;
    }
}
