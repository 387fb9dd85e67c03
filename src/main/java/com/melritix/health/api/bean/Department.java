/*
 * Holds one department's name, station id and code as a Serializable bean. Doctor's four-argument
 * constructor builds one from just a name and a code, leaving stationId null, so readers must not
 * assume every field is filled.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

/**
 * 科室内容model
 */
public class Department implements Serializable{
    private static final long serialVersionUID = 1L;

    private String name;
    private String stationId ;
    private String code ;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getStationId() {
        return stationId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}
