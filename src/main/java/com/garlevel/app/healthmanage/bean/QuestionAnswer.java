/*
 * One selectable option of a question: optionId identifies it, optionName is shown, optionValue
 * gives its points and optionVice is a secondary marker; all are stored as given and are 0 or null
 * until set.
 */
package com.garlevel.app.healthmanage.bean;

public class QuestionAnswer {
    // 选项Id
    private int optionId;
    // 选项名称
    private String optionName;
    // 对应选该选项所给分数
    private int optionValue;
    // 次要选项标识
    private String optionVice;

    public int getOptionId() {
        return optionId;
    }

    public String getOptionName() {
        return optionName;
    }

    public int getOptionValue() {
        return optionValue;
    }

    public String getOptionVice() {
        return optionVice;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public void setOptionValue(int optionValue) {
        this.optionValue = optionValue;
    }

    public void setOptionVice(String optionVice) {
        this.optionVice = optionVice;
    }
}
