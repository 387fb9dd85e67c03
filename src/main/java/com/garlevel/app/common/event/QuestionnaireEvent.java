/*
 * Carries a single user survey id as a mutable event object; the id is set at construction and can
 * be replaced later.
 */
package com.garlevel.app.common.event;

public class QuestionnaireEvent {
    private String userSurveyId;

    public QuestionnaireEvent(String userSurveyId) {
        this.userSurveyId = userSurveyId;
    }

    public String getUserSurveyId() {
        return userSurveyId;
    }

    public void setUserSurveyId(String userSurveyId) {
        this.userSurveyId = userSurveyId;
    }
}
