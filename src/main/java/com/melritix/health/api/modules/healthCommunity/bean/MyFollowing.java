/*
 * Pairs one followed user's profile with a list of posts. Both stay null until set, and getTzList
 * returns the stored list itself, so callers share it.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

import java.util.ArrayList;

/**
 * 我关注的人
 */
public class MyFollowing {
    private UserBean pinfo;
    private ArrayList<Tiezi> tzList;

    public UserBean getPinfo() {
        return pinfo;
    }

    public ArrayList<Tiezi> getTzList() {
        return tzList;
    }

    public void setPinfo(UserBean pinfo) {
        this.pinfo = pinfo;
    }

    public void setTzList(ArrayList<Tiezi> tzList) {
        this.tzList = tzList;
    }
}
