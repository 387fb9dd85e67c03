/*
 * Holds one station's detail: address, id, level, logo, name and phone as strings, plus a list of
 * MedicalGuideDetailGroup. Each group carries its own list of MedicalGuideDetailGroupItem, so the
 * data forms a station, group and item tree.
 */
package com.melritix.health.api.bean;

import java.util.List;

public class MedicalGuideDetail {

    private String station_address;
    private String station_id;
    /**
     * Level is a String here, as in HospitalInfo, but an int in HospitalService, so moving it
     * between those classes needs converting.
     */
    private String station_level;
    private String station_logo;
    private String station_name;
    /**
     * Kept as text, so leading zeros and symbols stay exactly as given.
     */
    private String station_phone;
    /**
     * Null until setGroupList runs. An empty list and null are stored as given, so callers must
     * tell the two apart themselves.
     */
    private List<MedicalGuideDetailGroup> groupList;

    public List<MedicalGuideDetailGroup> getGroupList() {
        return groupList;
    }

    public String getStation_address() {
        return station_address;
    }

    public String getStation_id() {
        return station_id;
    }

    public String getStation_level() {
        return station_level;
    }

    public String getStation_logo() {
        return station_logo;
    }

    public String getStation_name() {
        return station_name;
    }

    public String getStation_phone() {
        return station_phone;
    }

    public void setGroupList(List<MedicalGuideDetailGroup> groupList) {
        this.groupList = groupList;
    }

    public void setStation_address(String station_address) {
        this.station_address = station_address;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public void setStation_level(String station_level) {
        this.station_level = station_level;
    }

    public void setStation_logo(String station_logo) {
        this.station_logo = station_logo;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public void setStation_phone(String station_phone) {
        this.station_phone = station_phone;
    }

}
