/*
 * Wraps a report name together with a list of ReservationDate entries, each holding its own list
 * of ReservationTime slots, so the response forms a day-then-slot tree.
 */
package com.garlevel.app.pay.bean;

import java.util.List;

public class ReserveTimeResponse {

    private String reportName;
    private List<ReservationDate> reserveDayVos;

    public String getReportName() {
        return reportName;
    }

    public List<ReservationDate> getReserveDayVos() {
        return reserveDayVos;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setReserveDayVos(List<ReservationDate> reserveDayVos) {
        this.reserveDayVos = reserveDayVos;
    }
}
