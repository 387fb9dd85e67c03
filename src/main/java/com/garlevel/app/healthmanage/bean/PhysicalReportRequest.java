/*
 * Serializable request body for uploading a report: descriptive codes, person details and
 * listFile, the PhysicalReportFile entries. It is a flat holder with one getter and setter per
 * field and no checks, so each field is 0 or null until set and any code value is accepted as
 * given.
 */
package com.garlevel.app.healthmanage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 上传体检报告的请求体
 */
public class PhysicalReportRequest implements Serializable {

    /**
     * Changing this value makes earlier serialized requests fail to load.
     */
    private static final long serialVersionUID = -2803500428266859004L;
    /**
     * Dates here are longs while testTime is a String; this class does not fix the unit the longs
     * carry.
     */
    private long birthday;
    private long examinationDay;
    /**
     * Because the field is named getScore, its accessors become getGetScore and setGetScore;
     * renaming the field changes those names and any bean property name derived from them.
     */
    private int getScore;
    private String gmtCreater;
    private String gmtModifier;
    /**
     * An int rather than a boolean, so any value, not only 0 or 1, is stored as given.
     */
    private int isDelete;
    /**
     * 上传文件列表
     */
    private List<PhysicalReportFile> listFile;
    /**
     * 报告格式 1：图片，2:PDF，3:excel,4:结构化的exl
     */
    private int reportFormat;
    /**
     * 体检报告来源
     */
    private String reportFrom;
    /**
     * 体检报告id
     */
    private int reportId;
    /**
     * 报告一级分类
     */
    private int reportMimeType;
    /**
     * 体检报告状态 1：已上传报告，2：解读补充中，3：进行风险评估，4：风险评估完成
     */
    private int reportStatus;
    /**
     * 体检报告类型 2：体检报告，3：基因报告
     */
    private int reportType;
    /**
     * 报告url
     */
    private String reportUrl;
    private int sex;
    private String sourceId;
    private int structReportId;
    private String testTime;
    private String unscramble;
    /**
     * userId and userInfo are Strings here, whereas PhysicalReport holds userId as a long and
     * userInfo as a UserInfoBean, so values must be converted when copying between the two.
     */
    private String userId;
    private String userInfo;
    private String userName;

    public long getBirthday() {
        return birthday;
    }

    public long getExaminationDay() {
        return examinationDay;
    }

    public int getGetScore() {
        return getScore;
    }

    public String getGmtCreater() {
        return gmtCreater;
    }

    public String getGmtModifier() {
        return gmtModifier;
    }

    public int getIsDelete() {
        return isDelete;
    }

    /**
     * Returns the stored list itself, so edits made through the returned reference change this
     * request.
     */
    public List<PhysicalReportFile> getListFile() {
        return listFile;
    }

    public int getReportFormat() {
        return reportFormat;
    }

    public String getReportFrom() {
        return reportFrom;
    }

    public int getReportId() {
        return reportId;
    }

    public int getReportMimeType() {
        return reportMimeType;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public int getReportType() {
        return reportType;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public int getSex() {
        return sex;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getStructReportId() {
        return structReportId;
    }

    public String getTestTime() {
        return testTime;
    }

    public String getUnscramble() {
        return unscramble;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public String getUserName() {
        return userName;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setExaminationDay(long examinationDay) {
        this.examinationDay = examinationDay;
    }

    public void setGetScore(int getScore) {
        this.getScore = getScore;
    }

    public void setGmtCreater(String gmtCreater) {
        this.gmtCreater = gmtCreater;
    }

    public void setGmtModifier(String gmtModifier) {
        this.gmtModifier = gmtModifier;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Keeps the caller's list reference without copying; PhysicalReportFile is Serializable, so
     * the list's elements do not block serializing the request.
     */
    public void setListFile(List<PhysicalReportFile> listFile) {
        this.listFile = listFile;
    }

    public void setReportFormat(int reportFormat) {
        this.reportFormat = reportFormat;
    }

    public void setReportFrom(String reportFrom) {
        this.reportFrom = reportFrom;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public void setReportMimeType(int reportMimeType) {
        this.reportMimeType = reportMimeType;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setStructReportId(int structReportId) {
        this.structReportId = structReportId;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public void setUnscramble(String unscramble) {
        this.unscramble = unscramble;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
