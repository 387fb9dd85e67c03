/*
 * Describes a user's current plan config: config id, user id, doctor name, template name and image
 * URL, the last modified time, and a list of UserCustomConfigPlansBean entries. All fields use
 * plain getters and setters with no validation.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class MyCurHealthPlanBean {

    private int cfgId;
    private String doctorName;
    /**
     * The modification time stays a String, and no date format is parsed or checked here.
     */
    private String gmtModifyTime;
    private String templateImgUrl;
    private String templateName;
    /**
     * Null until setUserCfgPlans is called. The getter returns the stored list object itself, so
     * changes made through it show in this bean.
     */
    private List<UserCustomConfigPlansBean> userCfgPlans;
    private int userId;

    public int getCfgId() {
        return cfgId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getGmtModifyTime() {
        return gmtModifyTime;
    }

    public String getTemplateImgUrl() {
        return templateImgUrl;
    }

    public String getTemplateName() {
        return templateName;
    }

    public List<UserCustomConfigPlansBean> getUserCfgPlans() {
        return userCfgPlans;
    }

    public int getUserId() {
        return userId;
    }

    public void setCfgId(int cfgId) {
        this.cfgId = cfgId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setGmtModifyTime(String gmtModifyTime) {
        this.gmtModifyTime = gmtModifyTime;
    }

    public void setTemplateImgUrl(String templateImgUrl) {
        this.templateImgUrl = templateImgUrl;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setUserCfgPlans(List<UserCustomConfigPlansBean> userCfgPlans) {
        this.userCfgPlans = userCfgPlans;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
