package com.melritix.health.api.bean;

/**
 * One patient's rating of a doctor: the stars, the text, who wrote it (empty when anonymous)
 * and when.
 */
public class DoctorComment {
    private String user_name;
    private String content;
    private int level;
    private String create_time;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
