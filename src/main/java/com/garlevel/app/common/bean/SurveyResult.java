/*
 * Plain holder pairing a user survey id, stored as a string, with a web address.
 */
package com.garlevel.app.common.bean;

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
