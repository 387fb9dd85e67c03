/*
 * Holds one TV entry: a record id, tv_id, name, image URL and free_id, with a getter and setter
 * for each.
 */
package com.garlevel.health.bean;

public class ItemTVInfo {
    private int id;
    private int tv_id;
    /**
     * tv_name and img_url start as non-null strings, so their getters return non-null text unless
     * a setter is passed null. The three int ids default to 0.
     */
    private String tv_name="";
    private String img_url="";
    private int free_id;

    public int getId() {
        return id;
    }

    public int getTv_id() {
        return tv_id;
    }

    public String getTv_name() {
        return tv_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getFree_id() {
        return free_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTv_id(int tv_id) {
        this.tv_id = tv_id;
    }

    public void setTv_name(String tv_name) {
        this.tv_name = tv_name;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setFree_id(int free_id) {
        this.free_id = free_id;
    }
}
