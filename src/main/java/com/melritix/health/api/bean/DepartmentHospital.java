/*
 * Holds a hospital's station id and name. The no-argument constructor leaves both null for
 * setter-based filling, while the two-argument one sets both at once, id first, then name.
 */
package com.melritix.health.api.bean;

public class DepartmentHospital {

    private String station_id;
    private String hospital_name;

    public DepartmentHospital() {
    }

    public DepartmentHospital(String station_id, String hospital_name) {
        this.station_id = station_id;
        this.hospital_name = hospital_name;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getStation_id() {
        return station_id;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }
}
