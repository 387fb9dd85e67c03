/*
 * Collects the fields of one reservation submission: personal details (gender, ID number, real
 * name, mobile, marital status), the chosen institution and package, the reservation day as a
 * string and a module id. It is a plain holder with getters and setters and does no validation.
 * Whoever fills it has to supply required and well-formed values.
 */
package com.garlevel.app.healthmanage.bean;

public class ReservationRequest {
    /**
     * Values meant for the gender field; the field is a plain int, so other values are accepted,
     * and an unset request reports 0, which matches neither.
     */
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;
    private int gender;
    private String idnumber;
    private int instId;
    private String instName;
    private boolean married;
    private String mobile;
    private int pkgId;
    private String realName;
    /**
     * Kept as a string, unlike ReservationRecord, whose reserve day is a long timestamp.
     */
    private String reserveDay;
    private int usableModuleId;

    public int getGender() {
        return gender;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public int getInstId() {
        return instId;
    }

    public String getInstName() {
        return instName;
    }

    public String getMobile() {
        return mobile;
    }

    public int getPkgId() {
        return pkgId;
    }

    public String getRealName() {
        return realName;
    }

    public String getReserveDay() {
        return reserveDay;
    }

    public int getUsableModuleId() {
        return usableModuleId;
    }

    public boolean isMarried() {
        return married;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public void setInstId(int instId) {
        this.instId = instId;
    }

    public void setInstName(String instName) {
        this.instName = instName;
    }

    public void setMarried(boolean married) {
        this.married = married;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPkgId(int pkgId) {
        this.pkgId = pkgId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setReserveDay(String reserveDay) {
        this.reserveDay = reserveDay;
    }

    public void setUsableModuleId(int usableModuleId) {
        this.usableModuleId = usableModuleId;
    }
}
