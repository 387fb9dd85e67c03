/*
 * Pairs a text caption with a float temperature reading. The caption stays a string, so a label
 * like 5.14 is never parsed as a number.
 */
package com.garlevel.app.healthmanage.bean;

public class DailyTemperatureBean {

  /**
   * caption : 5.14
   * temperature : 36.2
   */

  private String caption;
  private float temperature;

  public String getCaption() {
    return caption;
  }

  public float getTemperature() {
    return temperature;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  public void setTemperature(float temperature) {
    this.temperature = temperature;
  }
}
