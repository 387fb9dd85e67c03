/*
 * Holds one entry in the user's message list: who acted, on which post, the comment involved, the
 * target comment and user for replies, and a red-dot flag. It extends SendReplyInfo and supplies
 * getTitle_id by parsing the string post id. The red dot is stored as an int and is also exposed
 * as a boolean through isHasRed and setisHasRed.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

import com.melritix.health.api.bean.SendReplyInfo;

public class MyMessageInfo extends SendReplyInfo{
    /** 对应帖子的ID */
    private String tiezi_id;
    /** 对应comment的ID */
    private String answer_id;
    /** 备注 */
    private String comment;
    /** 创建时间 */
    private String gmt_createtime;
    /** 是否有红点 */
    private int has_red;
    /** 是否有我的即时答、贡献会答 */
    private String ismytype;
    /** 被回复的comment */
    private String re_comment;
    /** 被回复人的昵称 */
    private String re_nick_name;
    /** 被回复的消息记录的userID  */
    private String re_user_id;
    /** 回复的ID */
    private String reply_id;
    /** 0->评论，1->赞，2->回答，3->被采纳 */
    private String type_id;
    /** 用户ID */
    protected String user_id;
    /** 用户头像 */
    private String user_img_url;

    public String getAnswer_id() {
        return answer_id;
    }

    public String getComment() {
        return comment;
    }

    public String getGmt_createtime() {
        return gmt_createtime;
    }

    public int getHas_red() {
        return has_red;
    }

    public String getIsmytype() {
        return ismytype;
    }

    public String getRe_comment() {
        return re_comment;
    }

    public String getRe_nick_name() {
        return re_nick_name;
    }

    public String getRe_user_id() {
        return re_user_id;
    }

    public String getReply_id() {
        return reply_id;
    }

    public String getTiezi_id() {
        return tiezi_id;
    }

    /**
     * The code is held as a string, so comparisons against the documented values must use the
     * strings "0" to "3", not ints.
     */
    public String getType_id() {
        return type_id;
    }

    /**
     * user_id is the only protected field, so subclasses can read or write it directly without
     * going through this setter.
     */
    public String getUser_id() {
        return user_id;
    }

    public String getUser_img_url() {
        return user_img_url;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setGmt_createtime(String gmt_createtime) {
        this.gmt_createtime = gmt_createtime;
    }

    public void setHas_red(int has_red) {
        this.has_red = has_red;
    }

    public void setIsmytype(String ismytype) {
        this.ismytype = ismytype;
    }

    public void setRe_comment(String re_comment) {
        this.re_comment = re_comment;
    }

    public void setRe_nick_name(String re_nick_name) {
        this.re_nick_name = re_nick_name;
    }

    public void setRe_user_id(String re_user_id) {
        this.re_user_id = re_user_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public void setTiezi_id(String tiezi_id) {
        this.tiezi_id = tiezi_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_img_url(String user_img_url) {
        this.user_img_url = user_img_url;
    }

    public boolean isHasRed() {
        // True only for exactly 1; 0 or any other stored value, such as 2, reads as false.
        return has_red == 1;
    }

    public void setisHasRed(boolean hasRed) {
        // Writes 1 or 0, replacing whatever setHas_red stored, so setisHasRed(isHasRed()) turns a
        // stored 2 into 0.
        has_red = hasRed ? 1 : 0;
    }

    @Override
    public long getTitle_id() {
        // Parses tiezi_id on each call. Null or non-numeric text throws NumberFormatException; for
        // example "57" gives 57L.
        return Long.valueOf(tiezi_id);
    }
}
