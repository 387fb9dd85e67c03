/*
 * One check item's detail: a string id, name and description, held with getters and setters and no
 * logic.
 */
package com.melritix.health.api.modules.checkitem.bean;

/**
 * 检查项目详情(HTML 说明)
 */
public class CheckItemDetail {

    private String id;
    private String name;
    /**
     * Stored unparsed; this class never reads or changes it.
     */
    private String description;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
