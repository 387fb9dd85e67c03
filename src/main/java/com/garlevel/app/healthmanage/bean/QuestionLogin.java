/*
 * One question with its options and the answer the user picked. The selected answer is held apart
 * from optionList, and setSelectAnswer does not check that the answer belongs to that list, so it
 * may be null or any QuestionAnswer. The field is named mSelectAnswer but is reached through
 * getSelectAnswer and setSelectAnswer.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class QuestionLogin {
    /**
     * 所有选项
     */
    private List<QuestionAnswer> optionList;
    /**
     * 问题Id
     */
    private int questionId;
    /**
     * 问题名称
     */
    private String questionName;
    /**
     * 用户选中的答案
     */
    private QuestionAnswer mSelectAnswer;

    public List<QuestionAnswer> getOptionList() {
        return optionList;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public QuestionAnswer getSelectAnswer() {
        return mSelectAnswer;
    }

    public void setOptionList(List<QuestionAnswer> optionList) {
        this.optionList = optionList;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public void setSelectAnswer(QuestionAnswer mSelectAnswer) {
        this.mSelectAnswer = mSelectAnswer;
    }
}
