/*
 * Holds the data for a user's home page: description, avatar, status, counts such as fensi_count,
 * guanzhu_count, quanzi_count and tiezi_count, and the is_me flag. Most counts are strings, but
 * reply_count and store_count are ints, so code that sums or compares them must parse the text
 * ones first. The class only stores values and computes nothing.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

public class UserHome {
    private String descp;
    private String fensi_count;
    private String status;
    private String nick_name;
    private String quanzi_count;
    private String tiezi_count;
    private String guanzhu_count;
    private String user_id;
    private String user_img_url;
    /**
     * An int here, though Tiezi stores its reply_count as text.
     */
    private int reply_count;

    private int isDaren;
    /**
     * A string flag that stays null when absent, so "1".equals(is_me) checks it without risking a
     * NullPointerException.
     */
    private String is_me;// 1:是自己 0:不是自己
    /**
     * These constants are Strings, so compare them with equals, not ==; no field in this class is
     * checked against them.
     */
    public static final String FOCUS_STATUS_HAS_FOCUSED = "1";
    public static final String FOCUS_STATUS_NOT_FOCUSED = "0";

    private int store_count;
    
    public String getDescp() {
        return descp;
    }

    public String getFensi_count() {
        return fensi_count;
    }

    public String getGuanzhu_count() {
        return guanzhu_count;
    }

    public int getIsDaren() {
        return isDaren;
    }

    public String getIs_me() {
        return is_me;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getQuanzi_count() {
        return quanzi_count;
    }

    public int getReply_count() {
        return reply_count;
    }

    public String getStatus() {
        return status;
    }

    public int getStore_count() {
        return store_count;
    }

    public String getTiezi_count() {
        return tiezi_count;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_img_url() {
        return user_img_url;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public void setFensi_count(String fensi_count) {
        this.fensi_count = fensi_count;
    }

    public void setGuanzhu_count(String guanzhu_count) {
        this.guanzhu_count = guanzhu_count;
    }

    public void setIsDaren(int isDaren) {
        this.isDaren = isDaren;
    }

    public void setIs_me(String is_me) {
        this.is_me = is_me;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setQuanzi_count(String quanzi_count) {
        this.quanzi_count = quanzi_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStore_count(int store_count) {
        this.store_count = store_count;
    }

    public void setTiezi_count(String tiezi_count) {
        this.tiezi_count = tiezi_count;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_img_url(String user_img_url) {
        this.user_img_url = user_img_url;
    }
}
