/*
 * Describes one time slot inside a ReservationDate: display text, a reservation status code and an
 * int type code. Each defaults to null or 0 until set.
 */
package com.garlevel.app.pay.bean;

public class ReservationTime {
    private String dateTimeDes;
    private int reserveStatus;
    private int type;

    public String getDateTimeDes() {
        return dateTimeDes;
    }

    public int getReserveStatus() {
        return reserveStatus;
    }

    public int getType() {
        return type;
    }

    public void setDateTimeDes(String dateTimeDes) {
        this.dateTimeDes = dateTimeDes;
    }

    public void setReserveStatus(int reserveStatus) {
        this.reserveStatus = reserveStatus;
    }

    public void setType(int type) {
        this.type = type;
    }
}
