package com.ixrelor.imkit.entity;

import org.litepal.crud.DataSupport;

// Written from its callers (the IM kit's own class, missing from the tree).
/** A range of session scores whose loading from the server has not finished yet. */
public class UnfinishedSession extends DataSupport {
    private String userName;
    private long minScore;
    private long maxScore;

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public long getMinScore() { return minScore; }
    public void setMinScore(long minScore) { this.minScore = minScore; }
    public long getMaxScore() { return maxScore; }
    public void setMaxScore(long maxScore) { this.maxScore = maxScore; }
}
