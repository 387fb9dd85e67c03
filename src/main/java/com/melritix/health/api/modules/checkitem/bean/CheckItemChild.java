/*
 * One second-level check item: a string id, name, spell code and detail page address, with getters
 * and setters.
 */
package com.melritix.health.api.modules.checkitem.bean;

/**
 * 检查项目(二级列表): 名称、拼音首字母、详情页
 */
public class CheckItemChild {

    /**
     * The id is kept as a String.
     */
    private String id;
    private String name;
    /**
     * Stored as given; nothing here sorts or groups by it.
     */
    private String spellCode;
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

    public String getSpellCode() {
        return spellCode;
    }

    public void setSpellCode(String spellCode) {
        this.spellCode = spellCode;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }
}
