/*
 * Carries the post a community message points at, keeping the server's snake_case field names such
 * as tiezi_id and img_url. ansList holds HealthCommunityComment items.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

/**
 * The post a community message is about.
 */
public class Feed implements java.io.Serializable {
    private String tiezi_id;
    private String content;
    private String img_url;
    private String nick_name;
    private String user_img_url;
    /** The newest answers to this post, newest first. */
    private java.util.List<HealthCommunityComment> ansList;

    public String getTiezi_id() {
        return tiezi_id;
    }

    public void setTiezi_id(String tiezi_id) {
        this.tiezi_id = tiezi_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUser_img_url() {
        return user_img_url;
    }

    public void setUser_img_url(String user_img_url) {
        this.user_img_url = user_img_url;
    }

    public java.util.List<HealthCommunityComment> getAnsList() {
        return ansList;
    }

    public void setAnsList(java.util.List<HealthCommunityComment> ansList) {
        this.ansList = ansList;
    }
}
