/*
 * Holds one reply in the mutual-help feature as a plain data bean. It adds reply, author, like,
 * deletion and quoted-reply fields to the inherited SendReplyInfo. The flag fields keep 1/0 codes,
 * with has_red_sign held as the text "1" or "0". Those flags are written through boolean setters
 * and read back either raw or through the is... methods, which test only for 1.
 */
package com.melritix.health.api.modules.mutualHelp.bean;

import android.text.TextUtils;

import com.melritix.health.api.bean.SendReplyInfo;

/**
 * Only the title_id accessors override inherited members; every other field here has its own
 * getter and setter pair with no checks.
 */
public class HealthMutualHelpReplyInfo extends SendReplyInfo {

    /**
     * 回复id
     */
    private long reply_id;

    /**
     * 题目id
     */
    private long title_id;

    /**
     * 回复内容
     */
    private String comment;

    /**
     * 点赞数
     */
    private int yes_count;

    /**
     * 回复者用户id
     */
    private String user_id;

    /**
     * 回复者用户头像
     */
    private String user_img_url;

    /**
     * 回复者电话号码
     */
    private String msisdn;

    /**
     * 回复时间
     */
    private String gmt_createtime;

    /**
     * 是否已经点过赞
     */
    private int has_yes;

    /**
     * 是否是大咖
     */
    private String has_red_sign;

    /**
     * 回复状态
     * {@link RewardStatus}
     */
    private int status;

    /**
     * 回复是否已删除  1 已删除   0 未删除
     */
    private int isdelete;

    /**
     * 被回复者评论
     */
    private String re_comment;

    /**
     * 被回复者用户昵称
     */
    private String re_nick_name;

    /**
     * 被回复者状态
     */
    private int re_status;

    /**
     * Overridden together with the setter below so reads and writes both use this class's title_id
     * field. Overriding only one of the pair would split them between this field and whatever the
     * inherited method uses.
     */
    @Override
    public long getTitle_id() {
        return title_id;
    }

    @Override
    public void setTitle_id(long title_id) {
        this.title_id = title_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getYes_count() {
        return yes_count;
    }

    public void setYes_count(int yes_count) {
        this.yes_count = yes_count;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_img_url() {
        return user_img_url;
    }

    public void setUser_img_url(String user_img_url) {
        this.user_img_url = user_img_url;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getGmt_createtime() {
        return gmt_createtime;
    }

    public void setGmt_createtime(String gmt_createtime) {
        this.gmt_createtime = gmt_createtime;
    }

    public long getReply_id() {
        return reply_id;
    }

    public void setReply_id(long reply_id) {
        this.reply_id = reply_id;
    }

    public int getHas_yes() {
        return has_yes;
    }

    /**
     * Takes a boolean but stores the int code. True becomes 1 and false becomes 0, so getHas_yes
     * returns 1 or 0 after this call.
     */
    public void setHas_yes(boolean has_yes) {
        this.has_yes = has_yes ? 1 : 0;
    }

    /**
     * True only when the stored code equals 1. Zero, or any other number placed there, reads as
     * false.
     */
    public boolean isHasYes() {
        return has_yes == 1;
    }

    /**
     * A null or empty string gives false at the isEmpty check. Otherwise only the exact text "1"
     * is true, so "0", " 1" or "true" all give false.
     */
    public boolean isHasRedSign() {
        return !TextUtils.isEmpty(has_red_sign) && "1".equals(has_red_sign);
    }

    public String getHas_red_sign() {
        return has_red_sign;
    }

    /**
     * Stores the flag as the text "1" or "0", which is exactly what isHasRedSign tests.
     */
    public void setHas_red_sign(boolean has_red_sign) {
        this.has_red_sign = has_red_sign ? "1" : "0";
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsdelete() {
        return isdelete;
    }

    /**
     * Converts the boolean to the 1/0 code that getIsdelete returns and isDelete tests.
     */
    public void setIsdelete(boolean isdelete) {
        this.isdelete = isdelete ? 1 : 0;
    }

    /**
     * True only for the code 1, so a record whose isdelete was never set (default 0) reads as not
     * deleted.
     */
    public boolean isDelete() {
        return isdelete == 1;
    }

    public String getRe_comment() {
        return re_comment;
    }

    public void setRe_comment(String re_comment) {
        this.re_comment = re_comment;
    }

    public String getRe_nick_name() {
        return re_nick_name;
    }

    public void setRe_nick_name(String re_nick_name) {
        this.re_nick_name = re_nick_name;
    }

    public int getRe_status() {
        return re_status;
    }

    public void setRe_status(int re_status) {
        this.re_status = re_status;
    }

    /**
     * 打赏状态
     */
    public enum RewardStatus {

        /**
         * 未被打赏
         */
        UNREWARDED,

        /**
         * 已被打赏
         */
        REWARDED

    }
}
