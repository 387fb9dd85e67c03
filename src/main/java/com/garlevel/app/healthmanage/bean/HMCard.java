/*
 * One card shown in the card centre: its id, name, description, deadline, value and unit, status
 * and operation text, plus the jump data inherited from PageJumpBean. All fields are plain stored
 * values with getters and setters and no checks.
 */
package com.garlevel.app.healthmanage.bean;

import com.melritix.health.api.bean.PageJumpBean;

/**
 * 卡券中心的一张卡. status 0 is unused, 1 used up, 2 expired; the jump fields of PageJumpBean say
 * where the card's button leads.
 */
public class HMCard extends PageJumpBean {
    private long id;
    private String couponName;
    private String desc;
    /**
     * The deadline is kept as the text the server sends and is never parsed here.
     */
    private String deadLine;
    /**
     * The value and its unit are both kept as strings, so no numeric formatting or rounding
     * happens in this class.
     */
    private String resValue;
    private String unitName;
    /**
     * setStatus stores any int; nothing here limits status to the known codes.
     */
    private int status;
    /**
     * operation is kept as given; where the card's button leads is set by the inherited jump
     * fields.
     */
    private String operation;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    public String getResValue() {
        return resValue;
    }

    public void setResValue(String resValue) {
        this.resValue = resValue;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
