/*
 * Plain bean for one recovery-plan day with getters and setters; PlanDayAdapter reads its day
 * number and its finished and total task counts.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.bean;

/**
 * 康复计划的一天: 第几天, 当天完成的任务数和任务总数
 */
public class DayItem {

    /**
     * Not part of PlanDayAdapter's label, which shows only the day and the counts.
     */
    private String planName;
    private int day;
    private int finishedCount;
    private int taskCount;

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public void setFinishedCount(int finishedCount) {
        this.finishedCount = finishedCount;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }
}
