/*
 * One day of the home week strip: a status code, a time value and a week number.
 */
package com.garlevel.app.healthmanage.bean;

//        status : 2
//        time : 1513875976
//        week : 1
public class HomeWeek {

    /**
     * Only status 1 has a name here; the sample's status 2, and any other value, does not match
     * this constant.
     */
    public static final int STATUS_FINISH = 1;

    private int status;
    private long time;
    private int week;

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public int getWeek() {
        return week;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWeek(int week) {
        this.week = week;
    }
}
