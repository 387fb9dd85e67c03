/*
 * Bundles one hospital, one city and the doctors listed there into a single result object. The
 * city uses the nested CityBean, and the doctors list stays null until set and is stored by
 * reference.
 */
package com.melritix.health.api.bean;

import java.util.List;

public class DepartmentDoctorInfo {

    private DepartmentHospital hospital;
    private CityBean city;
    private List<DepartmentDoctor> doctors;

    public CityBean getCity() {
        return city;
    }

    public List<DepartmentDoctor> getDoctors() {
        return doctors;
    }

    public DepartmentHospital getHospital() {
        return hospital;
    }

    public void setCity(CityBean city) {
        this.city = city;
    }

    public void setDoctors(List<DepartmentDoctor> doctors) {
        this.doctors = doctors;
    }

    public void setHospital(DepartmentHospital hospital) {
        this.hospital = hospital;
    }

    /**
     * Static, so it can be created on its own without a DepartmentDoctorInfo instance; it holds
     * only a city code and a city name, both strings.
     */
    public static class CityBean {

        private String city_code;
        private String city_name;

        public String getCity_code() {
            return city_code;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }
    }

}
