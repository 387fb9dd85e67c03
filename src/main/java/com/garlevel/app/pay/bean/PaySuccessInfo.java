/*
 * Pairs a report name with a status code; the STATUS_* constants give the values 1 to 4.
 */
package com.garlevel.app.pay.bean;

public class PaySuccessInfo {

    public static final int STATUS_FIRST = 1;
    public static final int STATUS_SECOND = 2;
    public static final int STATUS_THIRD = 3;
    public static final int STATUS_FOURTH = 4;
    private String reportName;
    /**
     * A boxed Integer, so it is null until set; comparing a null status with the int constants
     * through == throws on unboxing.
     */
    private Integer status;

    public String getReportName() {
        return reportName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
