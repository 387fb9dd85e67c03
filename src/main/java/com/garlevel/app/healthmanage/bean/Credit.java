/*
 * Carries a credit summary: a caption, a grade string, an integer total and the list of CreditBean
 * parts behind it. Fields are only stored and returned; nothing ties totalValue to the sum of the
 * parts' values.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class Credit {
    private String creditCaption;
    private String grade;
    private int totalValue;
    /**
     * Null until setList is called.
     */
    private List<CreditBean> list;

    public String getCreditCaption() {
        return creditCaption;
    }

    public String getGrade() {
        return grade;
    }

    public List<CreditBean> getList() {
        return list;
    }

    public int getTotalValue() {
        return totalValue;
    }

    public void setCreditCaption(String creditCaption) {
        this.creditCaption = creditCaption;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setList(List<CreditBean> list) {
        this.list = list;
    }

    public void setTotalValue(int totalValue) {
        this.totalValue = totalValue;
    }
}
