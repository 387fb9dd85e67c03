/*
 * Bean for one check item reminder entry. Every field is a String, including the open flag and the
 * reminder time, so any parsing or comparison is left to the caller.
 */
package com.melritix.health.api.modules.checkitem.bean;

/**
 * 体检闹钟设置列表Dto
 */

public class CheckItemAlarm {
    private String id;
    /**
     * A String, not a boolean, so it holds whatever text the source supplied.
     */
    private String isopen;
    private String name;
    private String proId;
    private String remindTime;

    public String getId() {
        return id;
    }

    public String getIsopen() {
        return isopen;
    }

    public String getName() {
        return name;
    }

    public String getProId() {
        return proId;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }
}
