/*
 * Holds one plan: its id, name, icon and background URLs, counts of finished and total projects,
 * and the list of its projects.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class UserPlan {
    private int planId;//计划ID
    private String planName;//计划名称
    private String iconUrl;//图标地址
    private String backgroundUrl;//背景地址
    /**
     * finishCount and planCount are stored separately from projectList, and nothing here keeps
     * planCount equal to the list size or finishCount within it. A progress ratio from these ints
     * needs a floating-point cast, since 3 / 5 is 0 in int division.
     */
    private int finishCount;//已完成数量
    private int planCount;//项目数量
    private List<UserPlanProject> projectList;//计划项目列表

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getPlanCount() {
        return planCount;
    }

    public int getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public List<UserPlanProject> getProjectList() {
        return projectList;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPlanCount(int planCount) {
        this.planCount = planCount;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setProjectList(List<UserPlanProject> projectList) {
        this.projectList = projectList;
    }
}
