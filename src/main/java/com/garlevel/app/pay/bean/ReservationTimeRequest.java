/*
 * Asks for the time slots of one date, given as a long reserveDate plus a type; the type is a
 * String here, while ReservationTime stores its type as an int.
 */
package com.garlevel.app.pay.bean;

public class ReservationTimeRequest {

    private long reserveDate;
    private String type;

    public ReservationTimeRequest(long reserveDate, String type) {
        this.reserveDate = reserveDate;
        this.type = type;
    }

    public long getReserveDate() {
        return reserveDate;
    }

    public String getType() {
        return type;
    }

    public void setReserveDate(long reserveDate) {
        this.reserveDate = reserveDate;
    }

    public void setType(String type) {
        this.type = type;
    }
}
