package com.garlevel.app.healthmanage.bean;

/**
 * One vital-sign tile of the health tab: its type (HealthManagePageJump.ID), name, latest value
 * with its unit, the chart picture, and isNew when nothing was recorded yet.
 */
public class TabHealthSign {

    private int type;
    private String name;
    private String value;
    private String unit;
    private String backgroundUrl;
    private boolean isNew;

    public TabHealthSign() {
    }

    public TabHealthSign(int type, String name) {
        this.type = type;
        this.name = name;
        this.isNew = true;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public boolean isIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }
}
