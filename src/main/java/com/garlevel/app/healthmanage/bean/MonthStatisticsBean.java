/*
 * Holds one month's summary: a float average, a total count, and the maximum and minimum values,
 * each paired with its time. The max and min values are strings while avg is a float, so comparing
 * them needs a parse first. Every field is set and read without checks.
 */
package com.garlevel.app.healthmanage.bean;

public class MonthStatisticsBean {

    private float avg;
    private String maxTime;
    private String maxValue;
    private String minTime;
    private String minValue;
    private int total;

    public float getAvg() {
        return avg;
    }

    public String getMaxTime() {
        return maxTime;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public String getMinTime() {
        return minTime;
    }

    public String getMinValue() {
        return minValue;
    }

    public int getTotal() {
        return total;
    }

    public void setAvg(float avg) {
        this.avg = avg;
    }

    public void setMaxTime(String maxTime) {
        this.maxTime = maxTime;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinTime(String minTime) {
        this.minTime = minTime;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public void setTotal(int total) {
        this.total = total;
    }


}
