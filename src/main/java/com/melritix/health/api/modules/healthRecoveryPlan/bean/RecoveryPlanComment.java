/*
 * Holds one comment on a recovery plan as plain string fields: an id, a nickname, a head image
 * URL, a station name, a time and the text. Each getter returns the stored field and each setter
 * overwrites it without checks, so any field never set stays null, and the time is kept as text
 * rather than parsed.
 */
package com.melritix.health.api.modules.healthRecoveryPlan.bean;

public class RecoveryPlanComment {
  private String id;
  private String nickname;
  private String headImgurl;
  private String stationname;
  private String time;
  private String content;

  public String getContent() {
    return content;
  }

  public String getHeadImgurl() {
    return headImgurl;
  }

  public String getId() {
    return id;
  }

  public String getNickname() {
    return nickname;
  }

  public String getStationname() {
    return stationname;
  }

  public String getTime() {
    return time;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setHeadImgurl(String headImgurl) {
    this.headImgurl = headImgurl;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setStationname(String stationname) {
    this.stationname = stationname;
  }

  public void setTime(String time) {
    this.time = time;
  }
}
