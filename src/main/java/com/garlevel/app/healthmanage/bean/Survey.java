/*
 * Describes one survey entry with its id, name, image, button label and whether it is required.
 */
package com.garlevel.app.healthmanage.bean;

public class Survey {
    private String buttonName;
    private boolean isRequired;
    private int surveyId;
    private String surveyImg;
    private String surveyName;
    /**
     * Boxed, unlike surveyId, so it can be null when unset, while surveyId defaults to 0.
     */
    private Integer userSurveyId;
    public String getButtonName() {
        return buttonName;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public String getSurveyImg() {
        return surveyImg;
    }

    public String getSurveyName() {
        return surveyName;
    }

    public Integer getUserSurveyId() {
        return userSurveyId;
    }

    /**
     * Uses JavaBean boolean naming: isRequired() reads the isRequired field and
     * setRequired(boolean) writes it.
     */
    public boolean isRequired() {
        return isRequired;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public void setSurveyImg(String surveyImg) {
        this.surveyImg = surveyImg;
    }

    public void setSurveyName(String surveyName) {
        this.surveyName = surveyName;
    }

    public void setUserSurveyId(Integer userSurveyId) {
        this.userSurveyId = userSurveyId;
    }
}
