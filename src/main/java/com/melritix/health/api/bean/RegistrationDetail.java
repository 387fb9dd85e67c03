/*
 * Registration record extended with identity number, phone, place, pwd, a string visit type and a
 * cancel flag. Inherited state comes from Registration, and every member here is a plain getter or
 * setter.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

/**
 * @Descriptionc就诊信息类
 */
public class RegistrationDetail extends Registration implements Serializable {
    /**
     * Fixed stream version, so that serialized instances stay readable while the field set is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;
    private String id_no;
    private String phone;
    private String place;
    private String pwd;
    private String visit_type;
    /**
     * Starts as false until setCan_cancel is called.
     */
    private boolean can_cancel;

    /**
     * Static accessor that returns the fixed version constant 1L.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getId_no() {
        return id_no;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlace() {
        return place;
    }

    public String getPwd() {
        return pwd;
    }

    public String getVisit_type() {
        return visit_type;
    }

    public boolean isCan_cancel() {
        return can_cancel;
    }

    public void setCan_cancel(boolean can_cancel) {
        this.can_cancel = can_cancel;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setVisit_type(String visit_type) {
        this.visit_type = visit_type;
    }
}
