/*
 * Groups one search's results into matching circles and matching posts. Both lists stay null until
 * their setters run, and the getters return the stored lists themselves.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

import java.util.ArrayList;

/**
 * 圈子找圈子  帖子找帖子结果
 */
public class HealthCircleSearshData {
    private ArrayList<MyCircle> qzList;
    private ArrayList<SearchResultTiezi> tzList;

    public ArrayList<MyCircle> getQzList() {
        return qzList;
    }

    public ArrayList<SearchResultTiezi> getTzList() {
        return tzList;
    }

    public void setQzList(ArrayList<MyCircle> qzList) {
        this.qzList = qzList;
    }

    public void setTzList(ArrayList<SearchResultTiezi> tzList) {
        this.tzList = tzList;
    }
}
