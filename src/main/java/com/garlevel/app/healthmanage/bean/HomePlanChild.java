/*
 * Holds the content of a home plan: its config id, name, title and target, the week days as
 * HomeWeek items, the tasks as HealthPlanDetail items, and three plan links. It is a plain holder
 * reached through HomePlan.getResult, keeps no state beyond its fields and does not check the
 * lists.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

//        configId : 38
//        dateList : []
//        infoList : []
public class HomePlanChild {
    private String addPlanUrl;
    private int configId;
    private List<HomeWeek> dateList;
    private List<HealthPlanDetail> infoList;
    private String newPlanUrl;
    private String planName;
    private String target;
    private String title;
    private String updatePlanUrl;

    public String getAddPlanUrl() {
        return addPlanUrl;
    }

    public int getConfigId() {
        return configId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up here
     * too; it is null unless set.
     */
    public List<HomeWeek> getDateList() {
        return dateList;
    }

    /**
     * Same as dateList: the stored list is returned directly. Each task's kind is read through the
     * HealthPlanDetail predicates.
     */
    public List<HealthPlanDetail> getInfoList() {
        return infoList;
    }

    public String getNewPlanUrl() {
        return newPlanUrl;
    }

    public String getPlanName() {
        return planName;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatePlanUrl() {
        return updatePlanUrl;
    }

    public void setAddPlanUrl(String addPlanUrl) {
        this.addPlanUrl = addPlanUrl;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public void setDateList(List<HomeWeek> dateList) {
        this.dateList = dateList;
    }

    public void setInfoList(List<HealthPlanDetail> infoList) {
        this.infoList = infoList;
    }

    public void setNewPlanUrl(String newPlanUrl) {
        this.newPlanUrl = newPlanUrl;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatePlanUrl(String updatePlanUrl) {
        this.updatePlanUrl = updatePlanUrl;
    }
}
