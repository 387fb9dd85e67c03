/*
 * Holds one question: its id, short content, longer topic text, an image URL, the reply count and
 * the reward score. The counts are ints that default to 0 when never set, so a real zero cannot be
 * told apart from a missing value. There are getters and setters only, with no logic.
 */
package com.melritix.health.api.bean;

public class HealthMainQuestion {

    /**
     * id : 3
     * content : 减肥吃蔬菜吃到多少斤才能瘦呀？
     * topic : 有时候吧，蔬菜的热量实在太低了，不知道吃多少卡找不着感觉，希望哪位朋友给个具体吃多少才能减肥的答案？
     * reply_count : 19
     * reward_score : 25
     */

    private int id;
    private String content;
    private String topic;
    private String img_url;
    private int reply_count;
    private int reward_score;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getReply_count() {
        return reply_count;
    }

    public int getReward_score() {
        return reward_score;
    }

    public String getTopic() {
        return topic;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public void setReward_score(int reward_score) {
        this.reward_score = reward_score;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
