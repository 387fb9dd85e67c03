package com.melritix.health.api.bean;

import java.io.Serializable;

/**
 * A selectable label (type, tag): id and name, whether it is selected, and whether it is the
 * default entry such as "all".
 */
public class LabelInfo implements Serializable {

    private int id;
    private String name;
    private boolean isSelected;
    private boolean isDefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
