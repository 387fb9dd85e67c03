/*
 * Holds one community topic from the server: title, body, counts, images, publisher nickname and
 * two page addresses. TYPE_HOT and TYPE_RECOMMEND are the labelled values for type. The setter
 * accepts any int, and a new instance holds 0, which matches neither. Being Serializable, an
 * instance can be passed as a serialized value.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

import java.io.Serializable;

/**
 * 圈子话题
 */
public class CommunityTopic implements Serializable {
    public static final int TYPE_HOT = 1;
    public static final int TYPE_RECOMMEND = 2;

    private int type;
    private int id;
    private String topic;
    private String content;
    /**
     * The counts are plain ints with no range check, so any value, including a negative one, is
     * stored unchanged.
     */
    private int join_count;// 关注数
    private int visit_count;
    private String img_url;
    private int tiezi_count;
    private String nick_name;//发布信息
    private String img_url_back;
    /**
     * web_url and h5_url are independent fields with no fallback between them; each getter returns
     * only its own value.
     */
    private String web_url;
    private String h5_url;

    public CommunityTopic() {
    }

    /**
     * Sets only the title. Every other field keeps its default, so counts read 0 and strings,
     * including both URLs, read null.
     */
    public CommunityTopic(String topic) {
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_url_back() {
        return img_url_back;
    }

    public void setImg_url_back(String img_url_back) {
        this.img_url_back = img_url_back;
    }

    public int getJoin_count() {
        return join_count;
    }

    public void setJoin_count(int join_count) {
        this.join_count = join_count;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getTiezi_count() {
        return tiezi_count;
    }

    public void setTiezi_count(int tiezi_count) {
        this.tiezi_count = tiezi_count;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(int visit_count) {
        this.visit_count = visit_count;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
