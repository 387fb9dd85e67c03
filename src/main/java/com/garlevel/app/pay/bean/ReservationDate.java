/*
 * Describes one reservable day: its id, day and month text, a description, a numeric reserveDay
 * value, a status code and the list of time slots offered within that day.
 */
package com.garlevel.app.pay.bean;

import java.util.List;

public class ReservationDate {

    /**
     * Only status 1 is named; reserveStatus defaults to 0 until set, which does not equal this
     * constant.
     */
    public static final int RESERVE_STATUS_ENABLED = 1;

    /**
     * Null until setDetails is called; the list reference is stored as given, not copied.
     */
    private List<ReservationTime> details;
    private String day;
    private String des;
    private int id;
    private String month;
    private long reserveDay;
    private int reserveStatus;


    public String getDay() {
        return day;
    }

    public String getDes() {
        return des;
    }

    public List<ReservationTime> getDetails() {
        return details;
    }

    public int getId() {
        return id;
    }

    public String getMonth() {
        return month;
    }

    public long getReserveDay() {
        return reserveDay;
    }

    public int getReserveStatus() {
        return reserveStatus;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setDetails(List<ReservationTime> details) {
        this.details = details;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setReserveDay(long reserveDay) {
        this.reserveDay = reserveDay;
    }

    public void setReserveStatus(int reserveStatus) {
        this.reserveStatus = reserveStatus;
    }
}
