/*
 * Holds one mutual-help question as the detail call returns it: text, title, topic, author name,
 * id and avatar, images, a page of replies, reply count, reward score and reward status. Field
 * names keep the snake_case keys of the response sample, and each is read and written through
 * plain accessors; the nested ImageInfo holds one picture's id and address.
 */
package com.melritix.health.api.modules.mutualHelp.bean;

import java.util.List;

public class HealthMutualHelpDetailInfo {

    /**
     * gmt_createtime : 2018-12-18 13:52
     * content : 结节手术后，用什么药好
     * reward_status : 0
     * title : 结节手术后，用什么药好…
     * topic : 甲状腺结节
     * id : 1
     */

    private String gmt_createtime;
    private String nick_name;
    private String content;
    /**
     * The sample shows 0; kept as an int with no range check.
     */
    private int reward_status;
    private String title;
    private String user_id;
    private String topic;
    private String user_img_url;
    /**
     * A String here, while HealthMutualHelpInfo keeps its id as a long.
     */
    private String id;
    /**
     * Null until set; the getter returns and the setter stores the same list object, so edits by a
     * caller show here.
     */
    private List<ImageInfo> imgList;
    /**
     * Held apart from reply_count, which is not computed from this list's size, so this class does
     * not keep the two in step.
     */
    private List<HealthMutualHelpReplyInfo> replyList;
    private int reply_count; //回答数
    private int reward_score; //悬赏分数
    /**
     * Not among the response sample keys; false until setIsNewestReply is called.
     */
    private boolean isNewestReply;

    public String getContent() {
        return content;
    }

    public String getGmt_createtime() {
        return gmt_createtime;
    }

    public String getId() {
        return id;
    }

    public List<ImageInfo> getImgList() {
        return imgList;
    }

    public String getNick_name() {
        return nick_name;
    }

    public List<HealthMutualHelpReplyInfo> getReplyList() {
        return replyList;
    }

    public int getReply_count() {
        return reply_count;
    }

    public int getReward_score() {
        return reward_score;
    }

    public int getReward_status() {
        return reward_status;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic() {
        return topic;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_img_url() {
        return user_img_url;
    }

    public boolean isNewestReply() {
        return isNewestReply;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGmt_createtime(String gmt_createtime) {
        this.gmt_createtime = gmt_createtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgList(List<ImageInfo> imgList) {
        this.imgList = imgList;
    }

    public void setIsNewestReply(boolean newestReply) {
        isNewestReply = newestReply;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setReplyList(List<HealthMutualHelpReplyInfo> replyList) {
        this.replyList = replyList;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public void setReward_score(int reward_score) {
        this.reward_score = reward_score;
    }

    public void setReward_status(int reward_status) {
        this.reward_status = reward_status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_img_url(String user_img_url) {
        this.user_img_url = user_img_url;
    }

    public static class ImageInfo {

        private String id;
        private String img_url;

        public String getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }

    /**
     * HIDE has ordinal 0 and SHOW ordinal 1, so any code relying on ordinal() depends on this
     * order.
     */
    public enum RewardDisplayStatus {
        HIDE, SHOW
    }
}
