/*
 * Wraps a list of LoginQuestionRequestBean answers under questionList. The list is stored and
 * returned as given, without copying.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class LoginQuestionRequest {

    private List<LoginQuestionRequestBean> questionList;

    public List<LoginQuestionRequestBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<LoginQuestionRequestBean> questionList) {
        this.questionList = questionList;
    }
}
