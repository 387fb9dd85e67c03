/*
 * Holds the name and selection state of one laber item, with setters and getters.
 */
package com.garlevel.health.bean;

public class ItemMyLaberInfo {
    /**
     * is_selected starts as false, but the boxed Boolean setter accepts null, which is_selected()
     * then returns. Unboxing that null throws NullPointerException.
     */
    private Boolean is_selected=false;
    private String laber_name="";

    public void setIs_selected(Boolean is_selected) {
        this.is_selected = is_selected;
    }

    public void setLaber_name(String laber_name) {
        this.laber_name = laber_name;
    }

    public Boolean is_selected() {
        return is_selected;
    }

    public String getLaber_name() {
        return laber_name;
    }
}
