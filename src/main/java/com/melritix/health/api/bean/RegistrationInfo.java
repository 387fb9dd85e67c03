/*
 * Serializable bean for one registration: hospital, department, date_time, cost, patient and
 * contact data, status and place. It also carries optional activity banner links and a list of
 * HealthInformationInfo items. Each method only stores or returns a field. Fields hold whatever
 * the setters were given, including null.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 挂号信息
 */
public class RegistrationInfo implements Serializable{

    private String hos_name;
    /**
     * An int here, while RegistrationDetail stores visit_type as a String. Values passed between
     * the two types need a conversion.
     */
    private int visit_type;
    private String no;
    private String status;
    private String department;
    private String date_time;
    private String cost;
    private String patient_name;
    private String type;
    private String place;
    private String id_no;
    private String phone;
    /**
     * Stored and returned as given, with no transformation.
     */
    private String pwd;

    /**
     * Activity fields are declared after their getters. They are ordinary fields like the rest and
     * default to null or 0 until set.
     */
    public String getActivity_h5_url() {
        return activity_h5_url;
    }

    public String getActivity_img_url() {
        return activity_img_url;
    }

    /**
     * Starts as 0 until setActivity_url_type is called. This class attaches no meaning to the
     * code.
     */
    public int getActivity_url_type() {
        return activity_url_type;
    }

    private String activity_h5_url;
    private String activity_img_url;
    private int activity_url_type;

    public List<HealthInformationInfo> getInformation_list() {
        return information_list;
    }

    public void setInformation_list(List<HealthInformationInfo> information_list) {
        this.information_list = information_list;
    }

    /**
     * Java serialization of this bean writes the list too, so its elements must be serializable.
     */
    private List<HealthInformationInfo> information_list;
    public void setActivity_h5_url(String activity_h5_url) {
        this.activity_h5_url = activity_h5_url;
    }

    public void setActivity_img_url(String activity_img_url) {
        this.activity_img_url = activity_img_url;
    }

    public void setActivity_url_type(int activity_url_type) {
        this.activity_url_type = activity_url_type;
    }

    public String getHos_name() {
        return hos_name;
    }

    public int getVisit_type() {
        return visit_type;
    }

    public String getNo() {
        return no;
    }

    public String getStatus() {
        return status;
    }

    public String getDepartment() {
        return department;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getCost() {
        return cost;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getType() {
        return type;
    }

    public String getPlace() {
        return place;
    }

    public String getId_no() {
        return id_no;
    }

    public String getPhone() {
        return phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setHos_name(String hos_name) {
        this.hos_name = hos_name;
    }

    public void setVisit_type(int visit_type) {
        this.visit_type = visit_type;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
