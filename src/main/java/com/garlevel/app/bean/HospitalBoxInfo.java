/*
 * Holds two strings with snake_case names and plain accessors. total_size is kept as text, not as
 * a number.
 */
package com.garlevel.app.bean;

/**
 * 医院盒子信息：医院名称和可用的娱乐内容总量
 */
public class HospitalBoxInfo {
    private String hospital_name;
    private String total_size;

    public String getHospital_name() {
        return hospital_name;
    }

    public String getTotal_size() {
        return total_size;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setTotal_size(String total_size) {
        this.total_size = total_size;
    }
}
