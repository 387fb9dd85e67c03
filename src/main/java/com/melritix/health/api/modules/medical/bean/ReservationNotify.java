/*
 * Holds one visit-reminder entry: logo, hospital, department, doctor, visit date, creation time,
 * booking id, detail link and status, all kept as the strings received, with plain getters and
 * setters and no parsing.
 */
package com.melritix.health.api.modules.medical.bean;

public class ReservationNotify {

    /**
     *  "dept_name": "肝癌科",
     *  "jiuyi_time": "2019-03-26",
     *  "create_time": "2019-03-23 09:09:22",
     *  "yuyuestatus": "1" // 1:预约申请成功、2：预约已取消
     */

    private String yuyue_logo;
    private String hospital_name;
    private String dept_name;
    /**
     * Date only in the sample, while create_time also carries hours, minutes and seconds; both
     * stay strings, so no date checks happen here.
     */
    private String jiuyi_time;
    private String create_time;
    private String doctor_name;
    private String yuyue_id;
    /**
     * Address of the booking's detail page, stored as received with no format check.
     */
    private String detail_url;
    /**
     * Text status "1" or "2" per the sample; compare it as a string, since MyReservation's int
     * constants with the same numbers never equal a String.
     */
    private String yuyuestatus;

    public String getCreate_time() {
        return create_time;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getJiuyi_time() {
        return jiuyi_time;
    }

    public String getYuyue_id() {
        return yuyue_id;
    }

    public String getYuyue_logo() {
        return yuyue_logo;
    }

    public String getYuyuestatus() {
        return yuyuestatus;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setJiuyi_time(String jiuyi_time) {
        this.jiuyi_time = jiuyi_time;
    }

    public void setYuyue_id(String yuyue_id) {
        this.yuyue_id = yuyue_id;
    }

    public void setYuyue_logo(String yuyue_logo) {
        this.yuyue_logo = yuyue_logo;
    }

    public void setYuyuestatus(String yuyuestatus) {
        this.yuyuestatus = yuyuestatus;
    }
}
