/*
 * One hot-search entry: a string id and the product name to show, with getters and setters.
 */
package com.melritix.health.api.bean;

/**
 * 热门搜索
 */
public class HotSearchInfo {

    /**
     * Kept as a String, so ids compare as text.
     */
    private String id;
    private String product_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
}
