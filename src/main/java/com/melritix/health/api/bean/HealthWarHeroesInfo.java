/*
 * One entry with user_id, msisdn, m_score, limit_score, sort and an image URL. There are getters
 * and setters only; unset ints stay 0 and unset Strings stay null.
 */
package com.melritix.health.api.bean;

public class HealthWarHeroesInfo {
    /**
     * user_id : 45003
     * m_score : 4316
     * limit_score : 0
     * sort : 2
     */

    private long user_id;
    private String msisdn;
    private int m_score;
    private String img_url;
    private int limit_score;
    private int sort;

    public String getImg_url() {
        return img_url;
    }

    public int getLimit_score() {
        return limit_score;
    }

    public int getM_score() {
        return m_score;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public int getSort() {
        return sort;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setLimit_score(int limit_score) {
        this.limit_score = limit_score;
    }

    public void setM_score(int m_score) {
        this.m_score = m_score;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
