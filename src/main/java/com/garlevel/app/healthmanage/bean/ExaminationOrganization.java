/*
 * Describes one examination institution for listing and map display: id, name, picture, area, type
 * and second-level type with their names, a recommended flag, coordinates and distance. It is a
 * plain holder whose setters store values as given.
 */
package com.garlevel.app.healthmanage.bean;

public class ExaminationOrganization {
  private String areaCode;
  private String areaDetail;
  /**
   * Distance is held twice, as display text here and as a number in distanceDouble. Nothing keeps
   * the two in step, so each setter must be given a matching value.
   */
  private String distance;
  /**
   * Being a primitive double, an unset distance reads as 0.0, the same as a real distance of zero.
   */
  private double distanceDouble;
  private int instId;
  private String instName;
  private String instPic;
  /**
   * The numeric type and its display name are separate fields that are never checked against each
   * other.
   */
  private int instType;
  private String instTypeName;
  /**
   * The accessors for this flag are named isIsRecommended and setIsRecommended.
   */
  private boolean isRecommended;
  /**
   * Latitude and longitude default to 0.0, so an unset location cannot be told apart from real
   * coordinates of zero.
   */
  private double latitude;
  private double longitude;
  /**
   * The second-level type and its name come in a pair, like instType and instTypeName.
   */
  private int secondType;
  private String secondTypeName;


  public String getAreaCode() {
    return areaCode;
  }

  public String getAreaDetail() {
    return areaDetail;
  }

  public String getDistance() {
    return distance;
  }

  public double getDistanceDouble() {
    return distanceDouble;
  }

  public int getInstId() {
    return instId;
  }

  public String getInstName() {
    return instName;
  }

  public String getInstPic() {
    return instPic;
  }

  public int getInstType() {
    return instType;
  }

  public String getInstTypeName() {
    return instTypeName;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }


  public int getSecondType() {
    return secondType;
  }

  public String getSecondTypeName() {
    return secondTypeName;
  }

  public boolean isIsRecommended() {
    return isRecommended;
  }

  public void setAreaCode(final String areaCode) {
    this.areaCode = areaCode;
  }

  public void setAreaDetail(final String areaDetail) {
    this.areaDetail = areaDetail;
  }

  public void setDistance(final String distance) {
    this.distance = distance;
  }

  public void setDistanceDouble(final double distanceDouble) {
    this.distanceDouble = distanceDouble;
  }

  public void setInstId(final int instId) {
    this.instId = instId;
  }

  public void setInstName(final String instName) {
    this.instName = instName;
  }

  public void setInstPic(final String instPic) {
    this.instPic = instPic;
  }

  public void setInstType(final int instType) {
    this.instType = instType;
  }

  public void setInstTypeName(final String instTypeName) {
    this.instTypeName = instTypeName;
  }

  public void setIsRecommended(final boolean isRecommended) {
    this.isRecommended = isRecommended;
  }

  public void setLatitude(final double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(final double longitude) {
    this.longitude = longitude;
  }

  public void setSecondType(final int secondType) {
    this.secondType = secondType;
  }

  public void setSecondTypeName(final String secondTypeName) {
    this.secondTypeName = secondTypeName;
  }
}
