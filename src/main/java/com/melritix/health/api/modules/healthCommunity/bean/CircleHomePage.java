/*
 * Holds one circle's home page as returned by the server: the circle's own info, its pinned
 * entries, the regular post list and the manager. TopTz identifies a pinned entry by id, and both
 * equals and hashCode read only that id. As a result, collections treat two entries with the same
 * id as one.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

import java.util.ArrayList;

public class CircleHomePage {

    private MyCircle qzInfo;
    private ArrayList<TopTz> topList; // 置顶数据列表
    private ArrayList<Tiezi> tzList; //帖子信息列表
    private UserBean managerinfo; //管理员信息

    public UserBean getManagerinfo() {
        return managerinfo;
    }

    public MyCircle getQzInfo() {
        return qzInfo;
    }

    /**
     * Returns the held list itself, so any changes a caller makes are visible through this object.
     * It returns null until setTopList runs.
     */
    public ArrayList<TopTz> getTopList() {
        return topList;
    }

    public ArrayList<Tiezi> getTzList() {
        return tzList;
    }

    public void setManagerinfo(UserBean managerinfo) {
        this.managerinfo = managerinfo;
    }

    public void setQzInfo(MyCircle qzInfo) {
        this.qzInfo = qzInfo;
    }

    public void setTopList(ArrayList<TopTz> topList) {
        this.topList = topList;
    }

    public void setTzList(ArrayList<Tiezi> tzList) {
        this.tzList = tzList;
    }

    /**
     * 置顶信息*/
    public static class TopTz{

        /**
         * These are the values a pinned entry's type is compared against. The setter accepts any
         * int, and the default 0 matches neither.
         */
        public final static int TYPE_NOTICE = 0X01; // 公告
        public final static int TYPE_HOT = 0X02; // 热帖

        private String descp; //描述信息
        private String id; //帖子id
        private int type;//帖子类型

        public String getDescp() {
            return descp;
        }

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public void setDescp(String descp) {
            this.descp = descp;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o)
                return true;
            if(o == null || getClass() != o.getClass())
                return false;

            TopTz topTz = (TopTz) o;

            // A null id never equals anything but the same instance.
            return id != null && id.equals(topTz.getId());

        }

        @Override
        public int hashCode() {
            int hashCode = 0;
            hashCode = 17;
            // Starting from 17 gives 31 * 17 = 527 plus the id's hash, with int wrap-around. A
            // null id throws NullPointerException here.
            hashCode = 31 * hashCode + id.hashCode();
            return hashCode;
        }
    }
}
