/*
 * One project within a user plan: its plan and project ids, name, status code, attached media, a
 * comment and a display name for the status.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class UserPlanProject {
    /**
     * The four constants split status into today and earlier days, each finished or not;
     * setProjectStatus does not check against them.
     */
    public static final int STATUS_TODAY_CAN_DO = 0;
    public static final int STATUS_TODAY_FINISHED = 1;
    public static final int STATUS_HISTORY_NOT_FINISHED = 2;
    public static final int STATUS_HISTORY_FINISHED = 3;
    private int planId;
    private int projectId;
    private String projectName;
    private int projectStatus;//项目状态:0-当天可完成、1-当天完成、2-非当天未完成、3-非当天完成
    /**
     * Null until set, so code that iterates it has to handle that case.
     */
    private List<HealthPlanMedia> mediaList;//项目附带的多媒体列表
    private String proComment;
    /**
     * statusName is stored separately from projectStatus, so nothing keeps the text and the code
     * in step.
     */
    private String statusName;//状态名称

    public List<HealthPlanMedia> getMediaList() {
        return mediaList;
    }

    public int getPlanId() {
        return planId;
    }

    public String getProComment() {
        return proComment;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public int getProjectStatus() {
        return projectStatus;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setMediaList(List<HealthPlanMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setProComment(String proComment) {
        this.proComment = proComment;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectStatus(int projectStatus) {
        this.projectStatus = projectStatus;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
