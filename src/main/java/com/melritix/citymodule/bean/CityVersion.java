/*
 * Plain data holder pairing a list of city areas with a version string, filled and read through
 * its setters and getters.
 */
package com.melritix.citymodule.bean;

import com.garlevel.app.common.city.bean.CommonCity;

import java.util.List;

public class CityVersion {

    private List<CommonCity> areas;

    private String version;

    public List<CommonCity> getAreas() {
        return areas;
    }

    public String getVersion() {
        return version;
    }

    public void setAreas(List<CommonCity> areas) {
        this.areas = areas;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
