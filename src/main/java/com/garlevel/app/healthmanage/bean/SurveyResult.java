/*
 * Pairs a survey id with a web URL; both are strings that stay null until their setters run.
 */
package com.garlevel.app.healthmanage.bean;

public class SurveyResult {

    private String userSurveyId;
    private String webUrl;

    public String getUserSurveyId() {
        return userSurveyId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setUserSurveyId(String userSurveyId) {
        this.userSurveyId = userSurveyId;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

}
