/*
 * A questionnaire with an assessId, a title and its questions in list order, each QuestionLogin
 * carrying its own options and selection; the list is stored and returned by reference.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class Questionnaire {
    private int assessId;
    private List<QuestionLogin> questionList;
    private String surveyName;

    public int getAssessId() {
        return assessId;
    }

    public List<QuestionLogin> getQuestionList() {
        return questionList;
    }

    public String getSurveyName() {
        return surveyName;
    }

    public void setAssessId(int assessId) {
        this.assessId = assessId;
    }

    public void setQuestionList(List<QuestionLogin> questionList) {
        this.questionList = questionList;
    }

    public void setSurveyName(String surveyName) {
        this.surveyName = surveyName;
    }
}
