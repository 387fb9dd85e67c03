/*
 * Holds one list entry as plain mutable fields: an int id, two URL strings, a title and two long
 * counters. Each field has a getter and setter with no checks, so a getter returns exactly what
 * was last set, or 0 or null if nothing was.
 */
package com.melritix.health.api.bean;

public class HealthWarInfo {

    private int id;
    private String img_url;
    private String web_url;
    private String title;
    /**
     * Both counters are long, so counts beyond the int range still fit; a counter never set reads
     * 0.
     */
    private long j_count;
    private long click_count;

    public long getClick_count() {
        return click_count;
    }

    public int getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public long getJ_count() {
        return j_count;
    }

    public String getTitle() {
        return title;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setClick_count(long click_count) {
        this.click_count = click_count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setJ_count(long j_count) {
        this.j_count = j_count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }


}
