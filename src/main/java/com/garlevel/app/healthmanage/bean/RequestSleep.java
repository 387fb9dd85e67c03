/*
 * Carries one sleep entry as two long time bounds and a double sleep value, set through the
 * constructor or setters; nothing ties sleep to endTime minus beginTime or requires endTime to
 * follow beginTime.
 */
package com.garlevel.app.healthmanage.bean;

public class RequestSleep {

    private long beginTime;

    private long endTime;

    private double sleep;

    public RequestSleep(final long beginTime, final long endTime, final double sleep) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.sleep = sleep;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public double getSleep() {
        return sleep;
    }

    public void setBeginTime(final long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(final long endTime) {
        this.endTime = endTime;
    }

    public void setSleep(final double sleep) {
        this.sleep = sleep;
    }
}
