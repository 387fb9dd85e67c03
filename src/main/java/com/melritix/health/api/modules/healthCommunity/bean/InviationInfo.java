/*
 * Models one post's detail view: the post, its ordinary replies and a separate list of hot
 * replies, each reply holding the answers posted under it. Both reply levels extend SendReplyInfo
 * and supply getTitle_id from the post id, which is kept as a string. A ReplyList reads its own
 * tiezi_id, while an AnsList reaches it through the ReplyList it was linked to with setReplyList.
 * ReplyList identity rests only on the inherited id, so replies with equal ids are equal whatever
 * their content.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

import com.melritix.health.api.bean.SendReplyInfo;

import java.util.ArrayList;

/**
 * 帖子详情
 */
public class InviationInfo {
    private Tiezi tzInfo;
    private ArrayList<ReplyList> replyList;
    /**
     * Held apart from replyList. Because ReplyList equality uses only id, contains, indexOf or
     * remove on either list match entries by id, not by content.
     */
    private ArrayList<ReplyList> hotList;

    public ArrayList<ReplyList> getHotList() {
        return hotList;
    }

    public ArrayList<ReplyList> getReplyList() {
        return replyList;
    }

    public Tiezi getTzInfo() {
        return tzInfo;
    }

    public void setHotList(ArrayList<ReplyList> hotList) {
        this.hotList = hotList;
    }

    public void setReplyList(ArrayList<ReplyList> replyList) {
        this.replyList = replyList;
    }

    public void setTzInfo(Tiezi tzInfo) {
        this.tzInfo = tzInfo;
    }

    /**
     * 帖子详情评论列表
     */
    public static class ReplyList extends SendReplyInfo {
        private String comment;
        private String tiezi_id;
        private String user_id;
        private String user_img_url;
        private String gmt_createtime;
        private String has_yes;
        private int flour;
        private int yes_count;
        private ArrayList<AnsList> ansList;
        private boolean is_hot;
        private int showCount;

        public ArrayList<AnsList> getAnsList() {
            return ansList;
        }

        public int getShowCount() {
            return showCount;
        }

        public void setAnsList(ArrayList<AnsList> ansList) {
            this.ansList = ansList;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }

        public String getComment() {
            return comment;
        }

        public int getFlour() {
            return flour;
        }

        public String getGmt_createtime() {
            return gmt_createtime;
        }

        public String getHas_yes() {
            return has_yes;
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

        public int getYes_count() {
            return yes_count;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setFlour(int flour) {
            this.flour = flour;
        }

        public void setGmt_createtime(String gmt_createtime) {
            this.gmt_createtime = gmt_createtime;
        }

        public void setHas_yes(String has_yes) {
            this.has_yes = has_yes;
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

        public void setYes_count(int yes_count) {
            this.yes_count = yes_count;
        }

        public boolean is_hot() {
            return is_hot;
        }

        public void setIs_hot(boolean is_hot) {
            this.is_hot = is_hot;
        }

        @Override
        public long getTitle_id() {
            // The string post id is parsed on each call, so a null or non-numeric tiezi_id throws
            // NumberFormatException; for example "1024" gives 1024L.
            return Long.valueOf(tiezi_id);
        }

        /**
         * 帖子详情评论.回复列表
         */
        public static class AnsList extends SendReplyInfo {
            private String user_id;
            /**
             * Every string here except user_id starts as "" rather than null, so an answer built
             * without these setters reads empty text.
             */
            private String reply_id = "";
            private String answer = "";
            private String re_nick_name = "";
            /**
             * Back-reference to the reply this answer belongs to. getTitle_id depends on it, so it
             * must be set before a real post id can be read.
             */
            private ReplyList replyList;

            public String getAnswer() {
                return answer;
            }

            public String getRe_nick_name() {
                return re_nick_name;
            }

            public String getReply_id() {
                return reply_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setRe_nick_name(String re_nick_name) {
                this.re_nick_name = re_nick_name;
            }

            public void setReply_id(String reply_id) {
                this.reply_id = reply_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setReplyList(ReplyList replyList) {
                this.replyList = replyList;
            }

            public ReplyList getReplyList() {
                return replyList;
            }

            @Override
            public long getTitle_id() {
                // Yields 0 when no parent has been linked. Once a parent is linked, its tiezi_id
                // is parsed, and a null or non-numeric value throws NumberFormatException.
                return replyList == null ? 0 : Long.valueOf(replyList.getTiezi_id());
            }
        }

        @Override
        public int hashCode() {
            // Built from id alone to stay consistent with equals below, which also compares only
            // id. Changing one without the other breaks HashSet and HashMap lookups.
            return (int) (id ^ (id >>> 32));
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) { return true; }
            // Uses getClass rather than instanceof, so an instance of any subclass never equals a
            // plain ReplyList, even with the same id.
            if (o == null || getClass() != o.getClass()) { return false; }

            ReplyList replyList = (ReplyList) o;

            if (id != replyList.id) { return false; }

            return true;
        }
    }
}
