/*
 * Holds one answer as four ints: assessId, questionId, the chosen optionId and that option's
 * optionValue. LoginQuestionRequest collects these in its list, and each field is 0 until set.
 */
package com.garlevel.app.healthmanage.bean;

public class LoginQuestionRequestBean {

    private int assessId;
    private int optionId;
    private int optionValue;
    private int questionId;

    public int getAssessId() {
        return assessId;
    }

    public int getOptionId() {
        return optionId;
    }

    public int getOptionValue() {
        return optionValue;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setAssessId(int assessId) {
        this.assessId = assessId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public void setOptionValue(int optionValue) {
        this.optionValue = optionValue;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
