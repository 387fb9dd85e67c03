/*
 * Mutable holder for one user entry: user id, image URL, msisdn, m_score, limit_score and a sort
 * value, each with a getter and setter.
 */
package com.garlevel.health.bean;

public class HealthWarHeroesInfo {


    /**
     * user_id is a long, so ids beyond the int range fit.
     */
    private long user_id;
    private String img_url;
    private String msisdn;
    /**
     * The int fields default to 0 when unset, and nothing here compares m_score with limit_score.
     */
    private int m_score;
    private int limit_score;
    private int sort;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public int getM_score() {
        return m_score;
    }

    public void setM_score(int m_score) {
        this.m_score = m_score;
    }

    public int getLimit_score() {
        return limit_score;
    }

    public void setLimit_score(int limit_score) {
        this.limit_score = limit_score;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}
