/*
 * Event holding a free flag and three time values, all as boxed fields.
 */
package com.garlevel.app.event;

public class FreeTimeAndOpenTimeEvent {
    public Boolean free = false;//是否免费
    public Long freeTime = 0l;//免费剩余时间
    public Long remainingTime = 0l;// 剩余时间
    public Long openTime = 0l;// 开通时间

    /**
     * Sets free, freeTime and openTime; remainingTime is not assigned here and keeps its initial
     * value of 0.
     */
    public FreeTimeAndOpenTimeEvent(Boolean free, Long freeTime, Long openTime) {
        this.free = free;
        this.freeTime = freeTime;
        this.openTime = openTime;
    }

    public Boolean getFree() {
        return free;
    }

    public Long getFreeTime() {
        return freeTime;
    }

    public Long getOpenTime() {
        return openTime;
    }
}
