/*
 * Holds one part of a credit summary: a type code, a caption, the value earned and its maxValue.
 */
package com.garlevel.app.healthmanage.bean;

public class CreditBean {

    /**
     * The five codes that type is meant to take; setType stores any int without checking against
     * them.
     */
    public static final int TYPE_DATA_BASE = 1;
    public static final int TYPE_DAILY_SIGNS = 2;
    public static final int TYPE_BEHAVIORAL_DATA = 3;
    public static final int TYPE_DNA_TESTING = 4;
    public static final int TYPE_MEDICAL_REPORT = 5;

    private int type;
    private String caption;
    private int value;
    /**
     * Nothing here keeps value at or below maxValue, or maxValue above zero.
     */
    private int maxValue;

    public String getCaption() {
        return caption;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
