/*
 * Carries an analyze id, a date as a long timestamp and a chosen time string. Values enter only
 * through the constructor, since the class has no setters.
 */
package com.garlevel.app.pay.bean;

/**
 * 请求预约时间实体
 */
public class ReserveTimeRequest {

    private String analyzeId;
    private long reserveDateTimeStamp;
    private String reserveTime;

    public ReserveTimeRequest(String analyzeId, long reserveDateTimeStamp, String reserveTime) {
        this.analyzeId = analyzeId;
        this.reserveDateTimeStamp = reserveDateTimeStamp;
        this.reserveTime = reserveTime;
    }

    public String getAnalyzeId() {
        return analyzeId;
    }

    public long getReserveDateTimeStamp() {
        return reserveDateTimeStamp;
    }

    public String getReserveTime() {
        return reserveTime;
    }
}
