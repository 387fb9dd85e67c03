/*
 * Holds one hospital entry from the appointment list or search response: name, level, logo,
 * station and native ids, an app link, an H5 link and a current flag, all as strings with plain
 * accessors.
 */
package com.melritix.health.api.modules.medical.bean;

public class AppointmentRegistrationHospital {

    /**
     * Value of is_current that marks the current hospital; comparing with
     * CURRENT.equals(getIs_current()) makes a null flag yield false instead of throwing.
     */
    public static final String CURRENT = "1"; //当前医院

    /**
     *  "level": "三级(甲等)",
     *  "station_id": "3501005011"
     *  "native_id": "Z"
     *  "click_url": "wygh://gh_yuyue?sid=3501005011&nid=Z&time=",
     *  "is_current":"1"
     */

    private String name;
    private String level;
    private String logo;
    private String station_id;
    private String native_id;
    /**
     * In the sample above, the sid and nid query values repeat station_id and native_id, and the
     * time value is left empty.
     */
    private String click_url;
    private String h5_url;
    /**
     * A string, not a boolean, matching the quoted "1" in the sample.
     */
    private String is_current;

    public String getClick_url() {
        return click_url;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getIs_current() {
        return is_current;
    }

    public String getLevel() {
        return level;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getNative_id() {
        return native_id;
    }

    public String getStation_id() {
        return station_id;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setIs_current(String is_current) {
        this.is_current = is_current;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNative_id(String native_id) {
        this.native_id = native_id;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }
}
