/*
 * Holds one channel or program entry under snake_case field names. Each string field starts as the
 * empty string and the subscribe flag as false, so getters on a fresh object return "" rather than
 * null. Setters store whatever they are given, so passing null replaces the empty-string default
 * with null.
 */
package com.melritix.health.api.modules.tv.bean;

public class HotChannel {

    private String program_id = "";
    private String start_time = "";
    private String channel_id = "";
    private String title = "";
    private String img_url = "";
    private String show_name = "";
    private String channel_name = "";
    private boolean is_subscribe = false;
    private String primary_id = "";

    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getPrimary_id() {
        return primary_id;
    }

    public String getProgram_id() {
        return program_id;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The boolean getter keeps the field's own name, so it reads is_subscribe() while the setter
     * is setIs_subscribe(); code that finds the pair by name must use these exact forms.
     */
    public boolean is_subscribe() {
        return is_subscribe;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIs_subscribe(boolean is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public void setPrimary_id(String primary_id) {
        this.primary_id = primary_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
