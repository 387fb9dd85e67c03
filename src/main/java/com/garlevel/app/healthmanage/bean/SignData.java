/*
 * Holds one sign's fields as set, with no checks. The ints read 0 and the strings read null until
 * they are set.
 */
package com.garlevel.app.healthmanage.bean;

/**
 * A vital sign of the health archive: its type (HealthManagePageJump.ID), name, latest value with
 * its unit, its state (1 normal) and picture.
 */
public class SignData {

    /**
     * id is a plain int type code, and it reads 0 if it was never set.
     */
    private int id;
    private String name;
    /**
     * Value and unit are separate texts. Nothing here parses the value or joins the two.
     */
    private String signValue;
    private String signUnit;
    /**
     * signStatus is a plain int, so a record whose status was never set reads 0, not 1.
     */
    private int signStatus;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSignValue() {
        return signValue;
    }

    public void setSignValue(String signValue) {
        this.signValue = signValue;
    }

    public String getSignUnit() {
        return signUnit;
    }

    public void setSignUnit(String signUnit) {
        this.signUnit = signUnit;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
