package com.melritix.health.api.modules.healthCommunity.bean;

import java.io.Serializable;

/**
 * The newest recommended message and the count of unread ones.
 */
public class RecommendMessageResponse implements Serializable {
    private String content;
    private int num;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
