/*
 * Describes one service item with text, links, counters, a location code, an is_like code and an
 * isAll flag. isLike and setIsLike translate between the int is_like and a boolean. isAll is a
 * separate boolean with its own accessors.
 */
package com.melritix.health.api.bean;

public class HealthServiceInfo {

    /**
     * typename : 微信分享
     * like_num : 0
     * content : 泰国佛牌戒牌-泰国佛牌
     * watch_num : 0
     * is_like : 0
     * location : 2
     * id : 2
     * title : 泰国佛牌 极品编号天秤座PIPATTRA佛牌泰国进口
     */

    private String typename;
    private int like_num;
    private String content;
    private String h5_url;
    private String img_url;
    private int watch_num;
    /**
     * Only the value 1 counts as liked. Other codes such as 0, 2 or -1 all read as not liked
     * through isLike, but getIs_like still returns them unchanged.
     */
    private int is_like;
    private String location;
    /**
     * A long, so ids past the int range keep their value.
     */
    private long id;
    private String title;
    private boolean isAll;

    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    public String getContent() {
        return content;
    }

    public String getH5_url() {
        return h5_url;
    }

    public long getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getIs_like() {
        return is_like;
    }

    public int getLike_num() {
        return like_num;
    }

    public String getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }

    public String getTypename() {
        return typename;
    }

    public int getWatch_num() {
        return watch_num;
    }

    public boolean isLike() {
        // Example: after setIs_like(1) this is true; after setIs_like(2) it is false.
        return is_like == 1;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public void setIsLike(boolean isLike) {
        // Writes only 1 or 0, so setIsLike(isLike()) turns any other stored code into 0. Example:
        // is_like 2 reads as false, and writing that back stores 0.
        this.is_like = isLike ? 1 : 0;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setWatch_num(int watch_num) {
        this.watch_num = watch_num;
    }
}
