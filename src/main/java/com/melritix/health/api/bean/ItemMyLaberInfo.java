/*
 * Holds one label name and a selected flag, which start as an empty string and false.
 */
package com.melritix.health.api.bean;

public class ItemMyLaberInfo {

    private String laber_name = "";
    /**
     * Boxed Boolean, so setIs_selected(null) is accepted, and unboxing is_selected() then throws
     * NullPointerException.
     */
    private Boolean is_selected = false;

    public String getLaber_name() {
        return laber_name;
    }

    public Boolean is_selected() {
        return is_selected;
    }

    public void setIs_selected(Boolean is_selected) {
        this.is_selected = is_selected;
    }

    public void setLaber_name(String laber_name) {
        this.laber_name = laber_name;
    }
}
