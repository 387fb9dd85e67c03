/*
 * Holds one question row in the mutual-help lists: id, text, author, topic, time, reply and
 * follow-up counts, reward, last reply id, status, an image flag and one nested reply. Alongside
 * the response fields it keeps isChecked, a selection flag absent from the response sample and
 * changed only through setIsChecked.
 */
package com.melritix.health.api.modules.mutualHelp.bean;

public class HealthMutualHelpInfo {

    /**
     * id : 12
     * content :
     * nick_name :
     * topic : null
     * gmt_createtime :
     * reply_count : 11
     * last_reply_id : 0
     */
    private long id;
    private String content;
    private String nick_name;
    private String user_img_url;
    private String topic;
    private String gmt_createtime;
    private int reply_count;
    private int reward_score;
    /**
     * The sample shows 0; like id it is a long, while the API's cursor and reply_id parameters are
     * Strings, so it must be converted, e.g. 12 becomes "12", before being sent.
     */
    private long last_reply_id;
    private int status; //是否有回复 0:未回复 1:已回复
    private int last_count; //追问数量
    /**
     * Read as a 0/1 flag by isHasImg.
     */
    private int has_img; //是否有图片

    /**
     * Client-side only; starts false.
     */
    private boolean isChecked = false;

    private HealthMutualHelpReplyInfo replyDTO; //互助回复信息

    public String getContent() {
        return content;
    }

    public String getGmt_createtime() {
        return gmt_createtime;
    }

    public int getHas_img() {
        return has_img;
    }

    public long getId() {
        return id;
    }

    public int getLast_count() {
        return last_count;
    }

    public long getLast_reply_id() {
        return last_reply_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public HealthMutualHelpReplyInfo getReplyDTO() {
        return replyDTO;
    }

    public int getReply_count() {
        return reply_count;
    }

    public int getReward_score() {
        return reward_score;
    }

    public int getStatus() {
        return status;
    }

    public String getTopic() {
        return topic;
    }

    public String getUser_img_url() {
        return user_img_url;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * True only for exactly 1: has_img of 0, 2 or -1 all give false.
     */
    public boolean isHasImg() {
        return has_img == 1;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGmt_createtime(String gmt_createtime) {
        this.gmt_createtime = gmt_createtime;
    }

    public void setHas_img(int has_img) {
        this.has_img = has_img;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsChecked(boolean checked) {
        isChecked = checked;
    }

    public void setLast_count(int last_count) {
        this.last_count = last_count;
    }

    public void setLast_reply_id(long last_reply_id) {
        this.last_reply_id = last_reply_id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setReplyDTO(HealthMutualHelpReplyInfo replyDTO) {
        this.replyDTO = replyDTO;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public void setReward_score(int reward_score) {
        this.reward_score = reward_score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUser_img_url(String user_img_url) {
        this.user_img_url = user_img_url;
    }

    /**
     * UNSOLVED has ordinal 0 and RESOLVED 1; the status field itself stays an int.
     */
    public enum Status {
        UNSOLVED, RESOLVED
    }

}
