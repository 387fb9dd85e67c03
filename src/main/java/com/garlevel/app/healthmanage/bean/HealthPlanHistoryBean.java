/*
 * Holds one past plan's details as plain text fields, with no parsing or checks. Each setter
 * stores the value it is given, each getter returns it, and every field stays null until it is
 * set.
 */
package com.garlevel.app.healthmanage.bean;

/**
 * A health plan the user carried out earlier: its name, dates, who made it and the page that
 * sums it up.
 */
public class HealthPlanHistoryBean {

    private String name;
    /**
     * Start and end are kept as text. Nothing here checks their format or that start comes before
     * end.
     */
    private String startTime;
    private String endTime;
    private String creator;
    /**
     * createTime and createTimeExt are two separate texts, and neither is derived from the other
     * here.
     */
    private String createTime;
    private String createTimeExt;
    /**
     * The overview address is stored exactly as given and is not checked or resolved here.
     */
    private String overviewUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeExt() {
        return createTimeExt;
    }

    public void setCreateTimeExt(String createTimeExt) {
        this.createTimeExt = createTimeExt;
    }

    public String getOverviewUrl() {
        return overviewUrl;
    }

    public void setOverviewUrl(String overviewUrl) {
        this.overviewUrl = overviewUrl;
    }
}
