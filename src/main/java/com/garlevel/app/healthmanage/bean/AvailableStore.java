/*
 * Mutable description of one institution: id, name, picture, type and level codes, area code and
 * detail, a distance held both as text and as an int, a recommended flag and int coordinates.
 * Nothing is computed here, and each getter returns the field as last set.
 */
package com.garlevel.app.healthmanage.bean;

public class AvailableStore{
    private int areaCode;
    private String areaDetail;
    /**
     * distance is free text and distanceDouble is a separate int; setting one never updates the
     * other, so callers must keep them in step.
     */
    private String distance;
    private int distanceDouble;
    private int instId;
    private int instLevel;
    private String instName;
    private String instPic;
    private int instSpec;
    private int instType;
    private String instTypeName;
    /**
     * The field name isRecommended yields the accessor pair isIsRecommended and setIsRecommended.
     * Renaming the field or these methods can break code that maps properties by name.
     */
    private boolean isRecommended;
    /**
     * Latitude and longitude are ints here, unlike the double coordinates in BaseLocation, so
     * fractional degrees cannot be held.
     */
    private int latitude;
    private int longitude;

    public int getAreaCode() {
        return areaCode;
    }

    public String getAreaDetail() {
        return areaDetail;
    }

    public String getDistance() {
        return distance;
    }

    public int getDistanceDouble() {
        return distanceDouble;
    }

    public int getInstId() {
        return instId;
    }

    public int getInstLevel() {
        return instLevel;
    }

    public String getInstName() {
        return instName;
    }

    public String getInstPic() {
        return instPic;
    }

    public int getInstSpec() {
        return instSpec;
    }

    public int getInstType() {
        return instType;
    }

    public String getInstTypeName() {
        return instTypeName;
    }

    public int getLatitude() {
        return latitude;
    }

    public int getLongitude() {
        return longitude;
    }

    public boolean isIsRecommended() {
        return isRecommended;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaDetail(String areaDetail) {
        this.areaDetail = areaDetail;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistanceDouble(int distanceDouble) {
        this.distanceDouble = distanceDouble;
    }

    public void setInstId(int instId) {
        this.instId = instId;
    }

    public void setInstLevel(int instLevel) {
        this.instLevel = instLevel;
    }

    public void setInstName(String instName) {
        this.instName = instName;
    }

    public void setInstPic(String instPic) {
        this.instPic = instPic;
    }

    public void setInstSpec(int instSpec) {
        this.instSpec = instSpec;
    }

    public void setInstType(int instType) {
        this.instType = instType;
    }

    public void setInstTypeName(String instTypeName) {
        this.instTypeName = instTypeName;
    }

    public void setIsRecommended(boolean isRecommended) {
        this.isRecommended = isRecommended;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }
}
