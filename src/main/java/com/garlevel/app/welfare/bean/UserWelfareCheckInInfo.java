/*
 * Pairs a user id with the last check-in time. It implements Serializable, so instances can be
 * written with Java serialization.
 */
package com.garlevel.app.welfare.bean;

import java.io.Serializable;

public class UserWelfareCheckInInfo implements Serializable {

    private long lastCheckInTime;// 上次签到时间
    /**
     * This is a string id, not a number.
     */
    private String userId;// 用户id

    public long getLastCheckInTime() {
        return lastCheckInTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setLastCheckInTime(long lastCheckInTime) {
        this.lastCheckInTime = lastCheckInTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
