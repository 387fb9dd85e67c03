/*
 * Response holder for a check item list together with two int totals, totalDepts and totalTypes;
 * the list stays null until set and the totals default to 0.
 */
package com.melritix.health.api.modules.checkitem.bean;

import java.util.List;

public class CheckItemResponse {
    private List<CheckItem> list;
    private int totalDepts;
    private int totalTypes;

    public List<CheckItem> getList() {
        return list;
    }

    public int getTotalDepts() {
        return totalDepts;
    }

    public int getTotalTypes() {
        return totalTypes;
    }

    public void setList(List<CheckItem> list) {
        this.list = list;
    }

    public void setTotalDepts(int totalDepts) {
        this.totalDepts = totalDepts;
    }

    public void setTotalTypes(int totalTypes) {
        this.totalTypes = totalTypes;
    }
}
