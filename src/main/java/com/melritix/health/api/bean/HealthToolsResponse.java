/*
 * One tool group: an int id, a name and an ArrayList of HealthService entries. The list is
 * returned as stored, so callers share it and can change it, and it is null until set.
 */
package com.melritix.health.api.bean;

import java.util.ArrayList;

public class HealthToolsResponse {

    /**
     * id : 1
     * name : 营养餐
     */

    private int id;
    private String name;
    /**
     * h_score : 27
     * id : 1
     * location : 1
     * pay_status : 2
     * type : 1
     */

    private ArrayList<HealthService> list;

    public int getId() {
        return id;
    }

    public ArrayList<HealthService> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(ArrayList<HealthService> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }
}
