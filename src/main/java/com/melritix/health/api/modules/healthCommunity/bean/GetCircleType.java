/*
 * Holds one recommended circle type from the server as two strings, an id and the circle's name,
 * with accessors only; the id is a String, so comparisons are string comparisons.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

import java.io.Serializable;

/**
 * 健康圈子推荐圈子类型
 */
public class GetCircleType implements Serializable {

    /**
     * id : 0
     * circle : 亚健康
     */
    private String id;
    private String circle;

    public String getCircle() {
        return circle;
    }

    public String getId() {
        return id;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setId(String id) {
        this.id = id;
    }
}
