/*
 * Holds one hot entry for the community home page, an id string and its description, with plain
 * accessors only.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

public class HealthCommunityHomeHotInfo {
    private String id;
    private String descp;

    public String getDescp() {
        return descp;
    }

    public String getId() {
        return id;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public void setId(String id) {
        this.id = id;
    }
}
