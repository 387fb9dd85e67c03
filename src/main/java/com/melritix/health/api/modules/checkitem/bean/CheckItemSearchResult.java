package com.melritix.health.api.modules.checkitem.bean;

/**
 * 检查项目搜索结果
 */
public class CheckItemSearchResult {

    private String id;
    private String name;
    private String h5url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }
}
