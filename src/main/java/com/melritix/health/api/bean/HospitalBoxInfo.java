/*
 * Holds three strings for a hospital box: a total size, a page URL and a hospital name. total_size
 * is kept as a String, so anyone needing a number must parse it; unset fields stay null.
 */
package com.melritix.health.api.bean;

public class HospitalBoxInfo {

    private String  total_size;
    private String  h5_url;
    private String  hospital_name;

    public String getH5_url() {
        return h5_url;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getTotal_size() {
        return total_size;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setTotal_size(String total_size) {
        this.total_size = total_size;
    }
}
