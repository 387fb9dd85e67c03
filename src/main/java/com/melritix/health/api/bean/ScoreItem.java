/*
 * Serializable record of one score entry: user, score_type, points, source details, modify time, a
 * used flag and an id. The used flag is an int, but isUsed and setIsUsed expose it as a boolean.
 * ScoreType holds the type code strings.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

public class ScoreItem implements Serializable{
    /**
     * Type tag string "score" exposed for callers.
     */
    public static final String TYPE="score";

    private String user_id;
    private String score_type;
    private int score;
    private String source_name;

    public String getSource_type_desc() {
        return source_type_desc;
    }

    public void setSource_type_desc(String source_type_desc) {
        this.source_type_desc = source_type_desc;
    }

    private String source_type_desc;
    private String modify_time;
    private String source_img;
    private String source_id;
    private String source_type;
    /**
     * 1 means used. Any other value, including the default 0, reads as unused through isUsed.
     */
    private int is_used;
    private int id;
    private long totalTime;

    public String getUser_id() {
        return user_id;
    }

    public String getScore_type() {
        return score_type;
    }

    public int getScore() {
        return score;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getModify_time() {
        return modify_time;
    }

    public String getSource_img() {
        return source_img;
    }

    public String getSource_id() {
        return source_id;
    }

    public String getSource_type() {
        return source_type;
    }

    public int getIs_used() {
        return is_used;
    }

    /**
     * True only for exactly 1. For example, is_used 2 gives false, and so does is_used 0.
     */
    public boolean isUsed(){
        return is_used==1;
    }

    public int getId() {
        return id;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setScore_type(String score_type) {
        this.score_type = score_type;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public void setSource_img(String source_img) {
        this.source_img = source_img;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    /**
     * Maps true to 1 and false to 0, writing the same field as setIs_used. Whichever setter is
     * called last wins.
     */
    public void setIsUsed(boolean isUsed) {
        this.is_used = isUsed?1:0;
    }

    public void setIs_used(int is_used) {
        this.is_used = is_used;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Type code strings. PLUS "A" and MINUS "B" are each a prefix of the three reward codes "A01"
     * to "A03".
     */
    public static class ScoreType{
        public static final String DOWNLOAD_REWARD = "A01";
        public static final String REGIST_REWARD = "A02";
        public static final String ACTIVITY_REWARD = "A03";
        public static final String PLUS = "A";
        public static final String MINUS = "B";
    }
}
