/*
 * Carries the content of a reply action: a type string, the generic SendReplyInfo being sent, the
 * reply it targets as an InviationInfo.ReplyList, and that reply's answers. It also declares its
 * own ReplyInfo, a flat string-only record of a reply. The replyInfo field is typed as
 * InviationInfo.ReplyList, not this nested class.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

import com.melritix.health.api.bean.SendReplyInfo;

import java.util.ArrayList;

/**
 * 回复的内容
 */
public class ReplyContent{

    private String type;
    private SendReplyInfo sendReplyInfo;
    /**
     * Equality on this value follows ReplyList and compares only id. Its getTitle_id throws
     * NumberFormatException if the post id is null or non-numeric.
     */
    private InviationInfo.ReplyList replyInfo;
    /**
     * Answers under the target reply. An AnsList reports post id 0 from getTitle_id until it is
     * linked to a parent with setReplyList.
     */
    private ArrayList<InviationInfo.ReplyList.AnsList> answerlist;

    public String getType() {
        return type;
    }

    public SendReplyInfo getSendReplyInfo() {
        return sendReplyInfo;
    }

    public InviationInfo.ReplyList getReplyInfo() {
        return replyInfo;
    }

    public ArrayList<InviationInfo.ReplyList.AnsList> getAnswerlist() {
        return answerlist;
    }

    public void setSendReplyInfo(SendReplyInfo sendReplyInfo) {
        this.sendReplyInfo = sendReplyInfo;
    }

    public void setReplyInfo(InviationInfo.ReplyList replyInfo) {
        this.replyInfo = replyInfo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAnswerlist(ArrayList<InviationInfo.ReplyList.AnsList> answerlist) {
        this.answerlist = answerlist;
    }

    /**
     * Static, so it can be created on its own. yes_count is a string here, while
     * InviationInfo.ReplyList keeps an int, so values moving between them must be parsed or
     * formatted.
     */
    public static class ReplyInfo {
        private String id;
        private String tiezi_id;
        private String user_id;
        private String comment;
        private String user_img_url;
        private String nick_name;
        private String gmt_createtime;
        private String yes_count;

        public String getComment() {
            return comment;
        }

        public String getGmt_createtime() {
            return gmt_createtime;
        }

        public String getId() {
            return id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getTiezi_id() {
            return tiezi_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_img_url() {
            return user_img_url;
        }

        public String getYes_count() {
            return yes_count;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setGmt_createtime(String gmt_createtime) {
            this.gmt_createtime = gmt_createtime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setTiezi_id(String tiezi_id) {
            this.tiezi_id = tiezi_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_img_url(String user_img_url) {
            this.user_img_url = user_img_url;
        }

        public void setYes_count(String yes_count) {
            this.yes_count = yes_count;
        }

    }

}
