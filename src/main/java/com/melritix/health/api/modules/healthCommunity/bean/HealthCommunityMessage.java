/*
 * Holds one community reminder about a comment: the text, its time, the reply id, the commenter's
 * name, avatar and id, and the post it belongs to as a Feed. NOT_REPLIED and HAS_REPLIED label two
 * reminder states. No field here is typed or checked against them, so the int setters accept any
 * value. The creation time is kept as the server's string and never parsed.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

import java.io.Serializable;

/**
 *健康社区消息提醒
 */
public class HealthCommunityMessage implements Serializable {

    public static final int NOT_REPLIED = 0; // 未回复以前的提醒
    public static final int HAS_REPLIED = 1; // 回复以后的提醒

    /**
     * answer_id and reply_id are ints while user_id is a String, so ids must be compared using the
     * matching type.
     */
    private int answer_id; //评论者的id
    private String comment;// 评论内容
    private String gmt_createtime; //时间
    private int reply_id; // 评论id
    private String user_img_url; // 用户头像
    private String user_id;  //用户 id
    private String nick_name; //用户昵称
    private int isChange;
    /**
     * Holds the Feed reference as given; it is null until setTzinfo runs.
     */
    private Feed tzinfo; //评论 的 帖子信息

    /**
     * 对谁评论，此处是 自己
     */
    private String re_nick_name;

    public int getAnswer_id() {
        return answer_id;
    }

    public String getComment() {
        return comment;
    }

    public String getGmt_createtime() {
        return gmt_createtime;
    }

    public int getIsChange() {
        return isChange;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getRe_nick_name() {
        return re_nick_name;
    }

    public int getReply_id() {
        return reply_id;
    }

    public Feed getTzinfo() {
        return tzinfo;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_img_url() {
        return user_img_url;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setGmt_createtime(String gmt_createtime) {
        this.gmt_createtime = gmt_createtime;
    }

    public void setIsChange(int isChange) {
        this.isChange = isChange;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setRe_nick_name(String re_nick_name) {
        this.re_nick_name = re_nick_name;
    }

    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }

    public void setTzinfo(Feed tzinfo) {
        this.tzinfo = tzinfo;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_img_url(String user_img_url) {
        this.user_img_url = user_img_url;
    }
}
