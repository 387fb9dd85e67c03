/*
 * Carries one media item of a plan: its id, type code, address, description and the id of the
 * project it belongs to. It is a plain data holder with a getter and setter for each of its five
 * fields and no logic, and nothing here checks the type code or the address.
 */
package com.garlevel.app.healthmanage.bean;

public class HealthPlanMedia {

    private String mediaDesc;
    private int mediaId;
    private int mediaType;
    private String mediaUrl;
    private int projectId;

    public String getMediaDesc() {
        return mediaDesc;
    }

    public int getMediaId() {
        return mediaId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setMediaDesc(String mediaDesc) {
        this.mediaDesc = mediaDesc;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }
}
