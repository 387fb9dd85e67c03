/*
 * Serializable record of one treatment: id, station name, department, treatment time, an image
 * list and a callback parameter. getReportResponseBean converts it into the report shape.
 * LocalMedicalRecordBean.getMedicalRecord builds instances of this class without setting imgList,
 * so imgList can be null.
 */
package com.garlevel.app.healthmanage.bean;

import java.io.Serializable;
import java.util.List;

public class MedicalRecord
        implements Serializable {

    private long id;
    private String stationName;
    private String department;
    private List<String> imgList;
    private String treatmentTime;
    private String callbackParam;

    public String getCallbackParam() {
        return callbackParam;
    }

    public String getDepartment() {
        return department;
    }

    public long getId() {
        return id;
    }

    public List<String> getImgList() {
        return imgList;
    }

    /**
     * Copies all six fields into a new ReportResponseBean. It also sets treatmentName to
     * stationName, department and "病历" joined with no separator, so "A" and "B" give "AB病历". A
     * null stationName or department becomes the text "null" in that name, and a null imgList is
     * passed on as null.
     */
    public ReportResponseBean getReportResponseBean () {

        ReportResponseBean medicalRecord = new ReportResponseBean();
        medicalRecord.setId (this.id);
        medicalRecord.setTreatmentName (this.stationName + this.department + "病历");
        medicalRecord.setStationName (this.stationName);
        medicalRecord.setDepartment (this.department);
        medicalRecord.setImgList (this.imgList);
        medicalRecord.setTreatmentTime (this.treatmentTime);
        medicalRecord.setCallbackParam (callbackParam);

        return medicalRecord;

    }

    public String getStationName() {
        return stationName;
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

    public void setId(long id) {
        this.id = id;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setTreatmentTime(String treatmentTime) {
        this.treatmentTime = treatmentTime;
    }
}
