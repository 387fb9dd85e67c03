/*
 * Holds one group of a detail page: an int id, a name and a list of MedicalGuideDetailGroupItem.
 * It is the middle level between MedicalGuideDetail's groupList and the individual items.
 */
package com.melritix.health.api.bean;

import java.util.List;

public class MedicalGuideDetailGroup {

    private int group_id;
    private String group_name;
    /**
     * Null until setCategoryList runs; the setter keeps the caller's list reference.
     */
    private List<MedicalGuideDetailGroupItem> categoryList;

    public List<MedicalGuideDetailGroupItem> getCategoryList() {
        return categoryList;
    }

    public int getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setCategoryList(List<MedicalGuideDetailGroupItem> categoryList) {
        this.categoryList = categoryList;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

}
