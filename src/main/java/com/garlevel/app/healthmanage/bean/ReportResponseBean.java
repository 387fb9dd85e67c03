/*
 * Carries one entry of a report list: a long id, image URLs, treatment and station names, a report
 * id, an image folder, a callback parameter, a department and a treatment time. It also declares
 * four int constants for report kinds. Identity is the id alone: equals and hashCode both ignore
 * every other field, so entries can be de-duplicated in sets or maps by id.
 */
package com.garlevel.app.healthmanage.bean;

import java.io.Serializable;
import java.util.List;

public class ReportResponseBean implements Serializable {
    /**
     * Report kind codes 1 to 4; no field in this class holds a kind, so these are only shared
     * constants.
     */
    public static final int TYPE_PHYSICAL_EXAMINATION = 1;
    public static final int TYPE_ASSESSMENT = 2;
    public static final int TYPE_INQUIRY_RECORD = 3;
    public static final int TYPE_MEDICAL_RECORD = 4;
    private long id;
    private List<String> imgList;
    private String treatmentName;

    /** 医检中心名称 */
    private String stationName;

    /** 报告ID */
    private int reportId;

    private String imageFolder;
    private String callbackParam;
    private String department;

    private String treatmentTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain ReportResponseBean, even with the same id.
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }
        ReportResponseBean that = (ReportResponseBean) o;

        // Only id is compared: two beans with id 42 but different image lists or names are equal.
        return id == that.getId();
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, the same scheme as Long.hashCode, so equal ids
        // give equal hashes; for id 0x100000001 the xor gives 0x100000000, which casts to 0.
        return (int) (id ^ (id >>> 32));
    }

    public String getCallbackParam() {
        return callbackParam;
    }

    public String getDepartment() {
        return department;
    }

    public long getId() {
        return id;
    }

    public String getImageFolder() {
        return imageFolder;
    }

    /**
     * Returns the stored list reference itself, so changes made through it alter this bean.
     */
    public List<String> getImgList() {
        return imgList;
    }

    public int getReportId() {
        return reportId;
    }

    public String getStationName() {
        return stationName;
    }

    public String getTreatmentName() {
        return treatmentName;
    }

    public String getTreatmentTime() {
        return treatmentTime;
    }

    public void setCallbackParam(String callbackParam) {
        this.callbackParam = callbackParam;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * Because equality and hash follow id, calling this on a bean already held in a HashSet or
     * used as a map key leaves it in the wrong bucket.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setImageFolder(String imageFolder) {
        this.imageFolder = imageFolder;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setTreatmentName(String treatmentName) {
        this.treatmentName = treatmentName;
    }

    public void setTreatmentTime(String treatmentTime) {
        this.treatmentTime = treatmentTime;
    }
}
