/*
 * One submitted questionnaire entry: survey name, submit time kept as a String, a result URL and
 * userSurveyId. All fields are plain values with no parsing or checks, and each is null or 0 until
 * set.
 */
package com.garlevel.app.healthmanage.bean;

public class QuestionnaireRecord {
    private String resultUrl;
    private String submitTime;
    private String surveyName;
    private int userSurveyId;

    public String getResultUrl() {
        return resultUrl;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getSurveyName() {
        return surveyName;
    }

    public int getUserSurveyId() {
        return userSurveyId;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setSurveyName(String surveyName) {
        this.surveyName = surveyName;
    }

    public void setUserSurveyId(int userSurveyId) {
        this.userSurveyId = userSurveyId;
    }
}
