/*
 * Holds one report interpretation record: whose it is, its title, id, image, order, analysis
 * status, booking time and booking type, and the report link. Several getters are second names for
 * one field: getAnalysisTitle and getTitle both return title, getAnalysisStatus and
 * getAnalyzeStatus both return analyzeStatus, and getReserveDate and getReserveDateStr both return
 * reserveDateStr.
 */
package com.garlevel.app.healthmanage.bean;

public class InterpretationRecord {

    private long userId;
    private String title;
    private int analyzeId;
    private String imgUrl;
    private String orderId;
    private int analyzeStatus;
    /**
     * reserveTime is a long value kept apart from reserveDateStr, and neither is derived from the
     * other here.
     */
    private long reserveTime;
    private int reserveDateType;// 1周内，2半月内，3半月以上，
    private String reserveDateStr;
    private String reportUrl;

    public long getUserId() {
        return userId;
    }

    public String getAnalysisTitle() {
        return title;
    }

    public int getAnalysisType() {
        return analyzeStatus;
    }

    public int getAnalysisStatus() {
        return analyzeStatus;
    }

    public String getTitle() {
        return title;
    }

    public int getAnalyzeId() {
        return analyzeId;
    }

    public int getAnalyzeStatus() {
        return analyzeStatus;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getReserveDate() {
        return reserveDateStr;
    }

    public String getReserveDateStr() {
        return reserveDateStr;
    }

    public int getReserveDateType() {
        return reserveDateType;
    }

    public long getReserveTime() {
        return reserveTime;
    }

    /**
     * Maps the status to a tag: 50 gives 4, 40 gives 3, and every other value, including the
     * default 0, gives 2.
     */
    public int getTag() {
        return 50 == analyzeStatus ? 4 : 40 == analyzeStatus ? 3 : 2;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAnalyzeId(int analyzeId) {
        this.analyzeId = analyzeId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAnalyzeStatus(int analyzeStatus) {
        this.analyzeStatus = analyzeStatus;
    }

    public void setReserveTime(long reserveTime) {
        this.reserveTime = reserveTime;
    }

    public void setReserveDateType(int reserveDateType) {
        this.reserveDateType = reserveDateType;
    }

    public void setReserveDateStr(String reserveDateStr) {
        this.reserveDateStr = reserveDateStr;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }
}
