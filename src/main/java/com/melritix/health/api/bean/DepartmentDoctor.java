/*
 * Holds one doctor's listing as eight String fields with plain getters and setters and no
 * validation. DepartmentDoctorInfo keeps a list of these alongside the hospital and city they
 * belong to. Unlike Doctor, it is not Serializable, and it stores the department as a plain dept
 * string rather than a Department object.
 */
package com.melritix.health.api.bean;

public class DepartmentDoctor {

    private String doctor_name;
    private String doctor_title;
    private String dept;
    /**
     * Holds only text, so any image behind it has to be loaded by the caller.
     */
    private String doctor_head_img;
    /**
     * Kept as a String, so any schedule format passes through unparsed.
     */
    private String visit_time;
    private String doctor_detail;
    private String goodat_desc;
    /**
     * Repeats per doctor a name that DepartmentHospital also carries; nothing here keeps the two
     * in step.
     */
    private String hospital_name;

    public String getDept() {
        return dept;
    }

    public String getDoctor_detail() {
        return doctor_detail;
    }

    public String getDoctor_head_img() {
        return doctor_head_img;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getDoctor_title() {
        return doctor_title;
    }

    public String getGoodat_desc() {
        return goodat_desc;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getVisit_time() {
        return visit_time;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public void setDoctor_detail(String doctor_detail) {
        this.doctor_detail = doctor_detail;
    }

    public void setDoctor_head_img(String doctor_head_img) {
        this.doctor_head_img = doctor_head_img;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setDoctor_title(String doctor_title) {
        this.doctor_title = doctor_title;
    }

    public void setGoodat_desc(String goodat_desc) {
        this.goodat_desc = goodat_desc;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setVisit_time(String visit_time) {
        this.visit_time = visit_time;
    }
}
