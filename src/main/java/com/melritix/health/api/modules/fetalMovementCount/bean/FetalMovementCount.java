/*
 * Holds one fetal-movement record as the save and list requests return it. Every field, the count
 * and both times included, is a String, so any arithmetic on them needs parsing first.
 */
package com.melritix.health.api.modules.fetalMovementCount.bean;

/**
 * 一次胎动计数: 次数, 开始和结束时间(秒)
 */
public class FetalMovementCount {

    private String id;
    private String count;
    private String starttime;
    private String endtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
