package com.garlevel.app.common.city.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One node of the area tree (province, city or district): its code, name, the code of the area
 * above it and the areas below it. Two nodes are the same area when their codes match.
 */
public class CommonCity implements Serializable {

    private int code;
    private String name;
    private int parentCode;
    private List<CommonCity> children;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentCode() {
        return parentCode;
    }

    public void setParentCode(int parentCode) {
        this.parentCode = parentCode;
    }

    public List<CommonCity> getChildren() {
        return children;
    }

    public void setChildren(List<CommonCity> children) {
        this.children = children;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CommonCity)) {
            return false;
        }
        return code == ((CommonCity) o).code;
    }

    @Override
    public int hashCode() {
        return code;
    }

    @Override
    public String toString() {
        return name;
    }
}
