/*
 * Holds a user's plan summary and rating state: the plan's config id, name and overview, the
 * user's score beside the rating score, two links, and whether the plan has been rated. It is a
 * plain holder with no logic. Nothing here compares userScore with ratingScore or derives rated
 * from them, so a caller that needs either must work it out itself.
 */
package com.garlevel.app.healthmanage.bean;

public class HomeLevel {

    /**
     * configId : 6
     * overview : 提升运动量，克服 5kg 体重。
     * planName : 轻松瘦计划
     * ratingScore : 20
     * userId : 889
     * userScore : 10
     *
     * rated : true
     */

    private int configId;
    private String overview;
    private String planName;
    private int ratingScore;
    private String ratingUrl;
    /**
     * The user id is a long while configId is an int; passing it on as a long keeps large ids from
     * being cut short.
     */
    private long userId;
    private int userScore;
    private String webUrl;
    private boolean rated;

    public int getConfigId() {
        return configId;
    }

    public String getOverview() {
        return overview;
    }

    public String getPlanName() {
        return planName;
    }

    public int getRatingScore() {
        return ratingScore;
    }

    public String getRatingUrl() {
        return ratingUrl;
    }

    public long getUserId() {
        return userId;
    }

    public int getUserScore() {
        return userScore;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isRated() {
        return rated;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setRated(boolean rated) {
        this.rated = rated;
    }

    public void setRatingScore(int ratingScore) {
        this.ratingScore = ratingScore;
    }

    public void setRatingUrl(String ratingUrl) {
        this.ratingUrl = ratingUrl;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
