/*
 * Describes one examination station and its offer for a package: id, name, address, price, sales
 * volume, booking time, labels, unit and a booking notice. Every field is a string with a plain
 * getter and setter, so any number or date is passed through as text.
 */
package com.garlevel.app.healthmanage.bean;

public class ExaminationHospital {
  private String reserveNotice;
  private String stationId;
  private String stationName;
  /**
   * Kept as text like the sales volume, so sorting or arithmetic needs parsing first, and parsing
   * can fail on bad input.
   */
  private String salePrice;
  private String salesVolume;
  private String stationAddress;
  private String subscribeTime;
  /**
   * One string, not a list; if several labels are packed into it, splitting them is up to the
   * caller.
   */
  private String suitableLabels;
  private String unit;

  public String getReserveNotice() {
    return reserveNotice;
  }

  public String getSalePrice() {
    return salePrice;
  }

  public String getSalesVolume() {
    return salesVolume;
  }

  public String getStationAddress() {
    return stationAddress;
  }

  public String getStationId() {
    return stationId;
  }

  public String getStationName() {
    return stationName;
  }

  public String getSubscribeTime() {
    return subscribeTime;
  }

  public String getSuitableLabels() {
    return suitableLabels;
  }

  public String getUnit() {
    return unit;
  }

  /**
   * These parameters are final only inside each setter; the value is stored as given with no
   * trimming or null check.
   */
  public void setReserveNotice(final String reserveNotice) {
    this.reserveNotice = reserveNotice;
  }

  public void setSalePrice(final String salePrice) {
    this.salePrice = salePrice;
  }

  public void setSalesVolume(final String salesVolume) {
    this.salesVolume = salesVolume;
  }

  public void setStationAddress(final String stationAddress) {
    this.stationAddress = stationAddress;
  }

  public void setStationId(final String stationId) {
    this.stationId = stationId;
  }

  public void setStationName(final String stationName) {
    this.stationName = stationName;
  }

  public void setSubscribeTime(final String subscribeTime) {
    this.subscribeTime = subscribeTime;
  }

  public void setSuitableLabels(final String suitableLabels) {
    this.suitableLabels = suitableLabels;
  }

  public void setUnit(final String unit) {
    this.unit = unit;
  }
}
