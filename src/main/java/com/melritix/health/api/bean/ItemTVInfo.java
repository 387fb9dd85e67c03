/*
 * Holds one TV entry with a name, an image URL and several int ids. The strings start empty rather
 * than null, and an unset mTVCard reads -1 while the other ints read 0.
 */
package com.melritix.health.api.bean;

public class ItemTVInfo {

    private String tv_name = "";
    private String img_url = "";
    private int id;
    private int free_id;
    private int tv_id;
    private int mTVCard = -1;

    public int getFree_id() {
        return free_id;
    }

    public int getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getTv_id() {
        return tv_id;
    }

    public String getTv_name() {
        return tv_name;
    }

    /**
     * These accessors keep the field's m prefix, getmTVCard and setmTVCard, unlike every other
     * accessor pair in this class.
     */
    public int getmTVCard() {
        return mTVCard;
    }

    public void setFree_id(int free_id) {
        this.free_id = free_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setTv_id(int tv_id) {
        this.tv_id = tv_id;
    }

    public void setTv_name(String tv_name) {
        this.tv_name = tv_name;
    }

    public void setmTVCard(int mTVCard) {
        this.mTVCard = mTVCard;
    }
}
