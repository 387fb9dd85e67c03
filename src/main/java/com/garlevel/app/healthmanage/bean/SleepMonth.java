/*
 * Holds a month of sleep data: the list of SleepBean records plus summary figures (average,
 * minimum and maximum with their times, and a total). The summary figures arrive already computed,
 * since nothing here derives them from the list.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class SleepMonth {
    private String avg;
    /**
     * Null until setList is called. getList returns the stored reference as is, so a caller that
     * edits it changes this bean's list.
     */
    private List<SleepBean> list;
    private String maxTime;
    private String maxValue;
    private String minTime;
    private String minValue;
    private int total;

    public String getAvg() {
        return avg;
    }

    public List<SleepBean> getList() {
        return list;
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

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public void setList(List<SleepBean> list) {
        this.list = list;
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
