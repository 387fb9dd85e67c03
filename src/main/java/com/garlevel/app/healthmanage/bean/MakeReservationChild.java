/*
 * Describes one entry within an area: ids, name, address detail, coordinates and a full flag, each
 * reached through a plain getter and setter.
 */
package com.garlevel.app.healthmanage.bean;

public class MakeReservationChild {

    private int areaCode;
    private String areaDetail;
    private int instId;
    private String instName;
    /**
     * The getter is named isIsFull and the setter setIsFull. Bean tools that derive property names
     * from accessors will therefore see a property called isFull.
     */
    private boolean isFull;
    /**
     * Coordinates are held as String, so no numeric format or range is enforced here.
     */
    private String latitude;
    private String longitude;

    public int getAreaCode() {
        return areaCode;
    }

    public String getAreaDetail() {
        return areaDetail;
    }

    public int getInstId() {
        return instId;
    }

    public String getInstName() {
        return instName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public boolean isIsFull() {

        return isFull;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaDetail(String areaDetail) {
        this.areaDetail = areaDetail;
    }

    public void setInstId(int instId) {
        this.instId = instId;
    }

    public void setInstName(String instName) {
        this.instName = instName;
    }

    public void setIsFull(boolean isFull) {
        this.isFull = isFull;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
