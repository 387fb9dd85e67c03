/*
 * Plain data bean for one ranked user entry. It holds a nickname, avatar address, user id, a sort
 * position, and two counters (adoptions and yes count), each with a get/set pair and no logic.
 */
package com.melritix.health.api.modules.mutualHelp.bean;

public class HealthTarentoInfo {
    /**
     * 采纳数
     */
    private int caina_count;
    /**
     * 昵称
     */
    private String nick_name;
    /**
     * 排序
     */
    private int sort;
    /**
     * 用户id
     */
    private String user_id;
    /**
     * 头像地址
     */
    private String user_img_url;
    /**
     * yes数
     */
    private int yes_count;

    public int getCaina_count() {
        return caina_count;
    }

    public void setCaina_count(int caina_count) {
        this.caina_count = caina_count;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    /**
     * The sort value is stored as received. No code in this class orders entries by it, so any
     * ranking is left to the code that holds a list of these.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_img_url() {
        return user_img_url;
    }

    public void setUser_img_url(String user_img_url) {
        this.user_img_url = user_img_url;
    }

    public int getYes_count() {
        return yes_count;
    }

    public void setYes_count(int yes_count) {
        this.yes_count = yes_count;
    }
}
