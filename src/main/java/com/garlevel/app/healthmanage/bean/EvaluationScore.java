package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class EvaluationScore {

  /*
   * enum type on the server side:
   * 1: the score is as same as level 1
   * 2: the score is as same as level 2
   * 3: the score is as same as level 3
   * 4: the score is as same as level 4
   * ***/
  private int scoreType;

  /**
   * tags stays null if never set; scoreType defaults to 0, outside the levels 1 to 4.
   */
  private List<EvaluationTag> tags;

  public int getScoreType() {
    return scoreType;
  }

  public List<EvaluationTag> getTags() {
    return tags;
  }

  public void setScoreType(int scoreType) {
    this.scoreType = scoreType;
  }

  public void setTags(List<EvaluationTag> tags) {
    this.tags = tags;
  }
}
