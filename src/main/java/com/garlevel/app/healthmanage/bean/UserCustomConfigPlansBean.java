/*
 * Describes one configured plan: its id and name, icon and background image URLs, a suggestion
 * text and the list of ProjectListBean projects it contains. All fields are only stored and
 * returned.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class UserCustomConfigPlansBean {

    private String backgroundUrl;
    private String iconUrl;
    private int planId;
    private String planName;
    /**
     * Stored and returned by reference and null until setProjectList is called, so callers must
     * allow for a missing list.
     */
    private List<ProjectListBean> projectList;
    private String suggestion;



    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public List<ProjectListBean> getProjectList() {
        return projectList;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setProjectList(List<ProjectListBean> projectList) {
        this.projectList = projectList;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }
}
