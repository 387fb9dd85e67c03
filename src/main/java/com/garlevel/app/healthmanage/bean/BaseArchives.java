package com.garlevel.app.healthmanage.bean;

import java.io.Serializable;

/**
 * A record of the health archive: its id and the kind of report it is (4 a medical record).
 */
public class BaseArchives implements Serializable {

    private long id;
    private int reportId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }
}
