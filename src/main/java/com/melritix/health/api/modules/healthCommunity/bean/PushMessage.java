/*
 * Wraps one push message: its send time, a type code, and two payload slots, a post and a topic.
 * The type code, TYPE_FEED or TYPE_TOPIC, says which slot applies, but nothing in the class keeps
 * the type and the slots in step.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

/**
 * 推送
 */
public class PushMessage {
    private String sendtime;
    private int type;
    private Tiezi tieziInfo;
    private CommunityTopic topicInfo;
    /**1->帖子 2->话题*/
    public static final int TYPE_FEED = 1;
    public static final int TYPE_TOPIC = 2;

    public String getSendtime() {
        return sendtime;
    }

    public Tiezi getTieziInfo() {
        return tieziInfo;
    }

    public CommunityTopic getTopicInfo() {
        return topicInfo;
    }

    public int getType() {
        return type;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public void setTieziInfo(Tiezi tieziInfo) {
        this.tieziInfo = tieziInfo;
    }

    public void setTopicInfo(CommunityTopic topicInfo) {
        this.topicInfo = topicInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

}
