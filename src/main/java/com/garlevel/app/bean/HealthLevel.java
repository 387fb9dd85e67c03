/*
 * Mutable pair of a level label string and a selected flag, with plain getters and setters.
 */
package com.garlevel.app.bean;

public class HealthLevel {
    //健康等级标签
    private String lvIcon;
    //是否选中
    private boolean isSelect;

    public String getLvIcon() {
        return lvIcon;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setLvIcon(String lvIcon) {
        this.lvIcon = lvIcon;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
