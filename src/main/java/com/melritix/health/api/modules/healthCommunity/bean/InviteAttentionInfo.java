/*
 * Carries one post from a followed user as a flat set of strings: the circle, the text, the
 * creation time, the author's avatar, nickname and id, and the post id. Nothing is parsed or
 * checked here, and every field stays null until its setter runs.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

/**
 * 关注的人发布的帖子
 */
public class InviteAttentionInfo {
    /**
     * 块
     */
    private String circle;
    /**
     * 内容
     */
    private String content;
    /**
     * 创建时间
     */
    private String create_time;
    /**
     * 用户头像
     */
    private String img_url;
    /**
     * 用户名字
     */
    private String nick_name;
    /**
     * 帖子id
     */
    private String tieziId;
    /**
     * 用户id
     */
    private String user_id;

    public String getCircle() {
        return circle;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getNick_name() {
        return nick_name;
    }

    /**
     * The post id field is named tieziId in camel case, unlike the underscore names beside it, so
     * a mapper that matches names exactly expects the key tieziId.
     */
    public String getTieziId() {
        return tieziId;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setTieziId(String tieziId) {
        this.tieziId = tieziId;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
