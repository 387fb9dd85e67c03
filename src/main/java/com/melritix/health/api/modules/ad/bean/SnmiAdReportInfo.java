/*
 * Pairs one reporturl string with a long reporttime. Because reporttime is a primitive, it reads 0
 * rather than null until set.
 */
package com.melritix.health.api.modules.ad.bean;

public class SnmiAdReportInfo {
    private long reporttime;
    private String reporturl;

    public long getReporttime() {
        return reporttime;
    }

    public String getReporturl() {
        return reporturl;
    }

    public void setReporttime(long reporttime) {
        this.reporttime = reporttime;
    }

    public void setReporturl(String reporturl) {
        this.reporturl = reporturl;
    }
}
