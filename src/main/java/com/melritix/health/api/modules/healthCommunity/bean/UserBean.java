/*
 * Holds one user's public profile, with name, avatar, description, follower and post counts,
 * score, rank text and role flags. The constants name values for the role and ranking flags, but
 * isManager and isDaren are plain ints that no setter checks. It implements Serializable so it can
 * travel inside a serialized Tiezi.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

import java.io.Serializable;

/**
 * 个人用户信息
 * 
 */
public class UserBean implements Serializable {

    /**
     * Role codes run 0 to 5 in order, and the ranking codes below reuse 1 and 2, so a bare int
     * does not say which set it belongs to.
     */
    public static final int NOT_MANAGER = 0;
    public static final int MANAGER = 1;
    public static final int PRACTICE_MANAGER = 2;
    public static final int ADMINISTRATOR = 3;
    public static final int NET_EXPERIENCER = 4;// 网络体验员
    public static final int NET_GUARDIAN = 5;// 网络守护者

    /**
     * 排名身份.
     */
    public static final int DAREN_MONTH = 1;
    public static final int DAREN_WEEK = 2;

    private int isManager;
    private int fensi_count;// 粉丝数
    private int isDaren;
    private String nick_name;// 用户昵称
    private String user_id;// 用户id
    private String descp;// 个人描述
    private String user_img_url;// 个人头像
    private String status;
    private String tiezi_count;// 帖子数
    /**
     * Rank is text here, while UserBeansAndRank keeps sort as an int, so moving a rank between
     * them needs a parse or conversion, and that parse fails on null or non-numeric text.
     */
    private String sort;// 排名

    private int score;// 健康豆

    /**
     * False until setShowRank(true) is called.
     */
    private boolean showRank;// 是否显示风云榜
    
    public String getDescp() {
        return descp;
    }

    public int getFensi_count() {
        return fensi_count;
    }

    public int getIsDaren() {
        return isDaren;
    }

    public int getIsManager() {
        return isManager;
    }

    public String getNick_name() {
        return nick_name;
    }

    public int getScore() {
        return score;
    }

    public String getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public String getTiezi_count() {
        return tiezi_count;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_img_url() {
        return user_img_url;
    }

    public boolean isShowRank() {
        return showRank;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public void setFensi_count(int fensi_count) {
        this.fensi_count = fensi_count;
    }

    public void setIsDaren(int isDaren) {
        this.isDaren = isDaren;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setShowRank(boolean showRank) {
        this.showRank = showRank;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTiezi_count(String tiezi_count) {
        this.tiezi_count = tiezi_count;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_img_url(String user_img_url) {
        this.user_img_url = user_img_url;
    }
}
