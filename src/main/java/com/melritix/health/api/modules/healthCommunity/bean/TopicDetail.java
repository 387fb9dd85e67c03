/*
 * Bundles one topic's data: its info record, its list of posts and a separate list of
 * CircleHomePage.TopTz entries. It only stores and returns the references it is given, so each may
 * be null until set.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

import java.util.ArrayList;

public class TopicDetail {

    private ArrayList<Tiezi> tiezilist; // 话题帖子列表
    private CommunityTopic topicinfo; // 话题子信息
    private ArrayList<CircleHomePage.TopTz> toplist; // 最高人气帖子

    public ArrayList<Tiezi> getTiezilist() {
        return tiezilist;
    }

    public CommunityTopic getTopicinfo() {
        return topicinfo;
    }

    public ArrayList<CircleHomePage.TopTz> getToplist() {
        return toplist;
    }

    public void setTiezilist(ArrayList<Tiezi> tiezilist) {
        this.tiezilist = tiezilist;
    }

    public void setTopicinfo(CommunityTopic topicinfo) {
        this.topicinfo = topicinfo;
    }

    public void setToplist(ArrayList<CircleHomePage.TopTz> toplist) {
        this.toplist = toplist;
    }
}
