/*
 * Newer footer state for publishing a post: a location string and the whole selected MyCircle
 * object rather than just its name. Both start null.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

/**
 * 发布帖子页面的footer新版
 */
public class PublishInvitationNewFooter {
    private String location;
    private MyCircle circle;

    public MyCircle getCircle() {
        return circle;
    }

    public String getLocation() {
        return location;
    }

    public void setCircle(MyCircle circle) {
        this.circle = circle;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
