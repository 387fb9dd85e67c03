package com.garlevel.app.healthmanage.bean;

public class EvaluationRequest {

  /*
   * the id of evaluation item
   * */
  private int analyzeId;
  /*
   * enum type on the server side:
   * 1: the score is as same as level 1
   * 2: the score is as same as level 2
   * 3: the score is as same as level 3
   * 4: the score is as same as level 4
   * */
  private String analyzeScore;

  /*
   * the comments on the  analysis item
   * if you select this options,this param is null
   * */
  private String evaluation;

  /**
   * Writes the same field as setAnalyzeId; both names set analyzeId.
   */
  public void setAnalysisId(int id) {
    analyzeId = id;
  }

  public void setAnalyzeId(int analyzeId) {
    this.analyzeId = analyzeId;
  }

  public void setAnalyzeScore(String analyzeScore) {
    this.analyzeScore = analyzeScore;
  }

  /**
   * Same field as setEvaluation, so whichever of the two is called last wins.
   */
  public void setContent(String replayContent) {
    this.evaluation = replayContent;
  }

  public void setEvaluation(String evaluation) {
    this.evaluation = evaluation;
  }

  /**
   * Stores the level as text, for example 3 becomes "3", since analyzeScore is a String.
   */
  public void setScoreType(int scoreType) {
    this.analyzeScore = String.valueOf(scoreType);
  }

  /**
   * Same field as setTagsIds; the value is a comma-separated id list such as "4,7,9".
   */
  public void setTagIds(String tagIds) {
    this.tagsIds = tagIds;
  }

  /*
   * set the ids of selected options split with ','
   * */
  private String tagsIds;

  public int getAnalyzeId() {
    return analyzeId;
  }

  public String getAnalyzeScore() {
    return analyzeScore;
  }

  public String getEvaluation() {
    return evaluation;
  }

  public String getTagsIds() {
    return tagsIds;
  }

  public void setTagsIds(String tagsIds) {
    this.tagsIds = tagsIds;
  }

}
