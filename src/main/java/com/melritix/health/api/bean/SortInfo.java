package com.melritix.health.api.bean;

/**
 * A sort choice of the registration hospital list: its name, and the code sent as "sort".
 */
public class SortInfo {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
