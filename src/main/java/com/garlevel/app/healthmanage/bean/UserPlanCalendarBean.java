/*
 * One calendar day's plan entry: a date string, a status code and the id of the plan it belongs
 * to.
 */
package com.garlevel.app.healthmanage.bean;

public class UserPlanCalendarBean {
    /**
     * These five constants are the codes that status holds; setStatus stores any int without
     * checking against them.
     */
    public static final int STATUS_NO_PLAN = 0;
    public static final int STATUS_UNDERWAY = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_NOT_FINISHED = 3;
    public static final int STATUS_NOT_START = 4;
    /**
     * Kept as text; no parsing or format check is done here.
     */
    private String date;//日期
    private int status;//状态:0-无计划、1-进行中、2-完成、3-未完成、4-未开始
    private int userPlanId;//计划ID

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    public int getUserPlanId() {
        return userPlanId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserPlanId(int userPlanId) {
        this.userPlanId = userPlanId;
    }
}
