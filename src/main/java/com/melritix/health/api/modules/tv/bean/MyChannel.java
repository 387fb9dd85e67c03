/*
 * Holds one channel or program entry with the same fields as HotChannel plus a day string and two
 * extra flags, misCheck and openCheck. Each string starts as "" and each flag as false, and each
 * setter overwrites its field without checks, so passing null replaces the empty default. The
 * class neither extends nor refers to HotChannel, so code that moves values between the two must
 * copy each field itself.
 */
package com.melritix.health.api.modules.tv.bean;

public class MyChannel {
    /**
     * Only program_id is declared here; the other fields sit at the end of the class, which does
     * not change their defaults because each initializer is a constant.
     */
    private String program_id = "";

    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getDay() {
        return day;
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
     * False until setMisCheck(true) is called; nothing else in this class changes it.
     */
    public boolean isMisCheck() {
        return misCheck;
    }

    public boolean isOpenCheck() {
        return openCheck;
    }

    /**
     * Named after the field like HotChannel's getter, so the pair with setIs_subscribe does not
     * follow the usual isXxx/setXxx naming.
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

    public void setDay(String day) {
        this.day = day;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIs_subscribe(boolean is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public void setMisCheck(boolean misCheck) {
        this.misCheck = misCheck;
    }

    public void setOpenCheck(boolean openCheck) {
        this.openCheck = openCheck;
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

    private String start_time = "";
    private String channel_id = "";
    private String title = "";
    private String img_url = "";
    private String show_name = "";
    private String primary_id = "";
    private String channel_name = "";
    /**
     * Starts as "" like the other strings and is stored as free text with no format check.
     */
    private String day = "";
    private boolean is_subscribe = false;

    /**
     * Neither flag exists in HotChannel; each starts false and changes only through its setter.
     */
    private boolean misCheck = false;
    private boolean openCheck = false;
}
