/*
 * Carries one filled-in questionnaire record: when it was created, its title, its numeric id, the
 * chosen answers and a web address. Each field has one getter and one setter, and nothing is
 * checked or converted.
 */
package com.garlevel.app.healthmanage.bean;

public class CustomMedicalExaminationHistory {

  /**
   * createTime : 2017年8月24日
   * selectJsonStr : [{"questionId": 3, "ansContenList": ["所见即所得"]}, {"questionId":2, "ansContenList": ["所见即所得", "所见"]}]
   * surveyTitle : 乳腺问卷
   * userSurveyId : 3
   */

  private String createTime;
  /**
   * Not among the keys in the sample above; it stays null unless it is set.
   */
  private String realName;
  /**
   * The answers are kept as raw JSON text. This class never parses it, so any reader must decode
   * the array of question ids and answer lists itself.
   */
  private String selectJsonStr;
  private String surveyTitle;
  /**
   * Being a primitive int, an unset id reads as 0, not null.
   */
  private int userSurveyId;
  private String webUrl;

  public String getCreateTime() {
    return createTime;
  }

  public String getRealName() {
    return realName;
  }

  public String getSelectJsonStr() {
    return selectJsonStr;
  }

  public String getSurveyTitle() {
    return surveyTitle;
  }

  public int getUserSurveyId() {
    return userSurveyId;
  }

  public String getWebUrl() {
    return webUrl;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setRealName(String realName) {
    this.realName = realName;
  }

  public void setSelectJsonStr(String selectJsonStr) {
    this.selectJsonStr = selectJsonStr;
  }

  public void setSurveyTitle(String surveyTitle) {
    this.surveyTitle = surveyTitle;
  }

  public void setUserSurveyId(int userSurveyId) {
    this.userSurveyId = userSurveyId;
  }

  public void setWebUrl(String webUrl) {
    this.webUrl = webUrl;
  }
}
