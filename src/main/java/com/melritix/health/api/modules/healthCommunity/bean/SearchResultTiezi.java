package com.melritix.health.api.modules.healthCommunity.bean;

/**
 * A post found by the circle search; the result carries the post's id as tiezi_id.
 */
public class SearchResultTiezi extends Tiezi {
    private String tiezi_id;

    public String getTiezi_id() {
        return tiezi_id;
    }

    public void setTiezi_id(String tiezi_id) {
        this.tiezi_id = tiezi_id;
    }
}
