/*
 * Holds a version string together with the list of CommonCity areas, with plain getters and
 * setters and no checks on either value.
 */
package com.garlevel.app.common.city.bean;

import java.util.List;

/**
 * 版本数据
 */
public class CityVersion {

    private String version;
    private List<CommonCity> areas;


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<CommonCity> getAreas() {
        return areas;
    }

    public void setAreas(List<CommonCity> areas) {
        this.areas = areas;
    }

}
