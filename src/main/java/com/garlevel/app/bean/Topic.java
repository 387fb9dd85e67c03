/*
 * Holds one discussion or vote topic as public fields: its text, images, counters, vote options
 * and comments, plus string paging flags and the integer codes for the topic kind.
 */
package com.garlevel.app.bean;

import com.melritix.health.api.bean.Comment;

import java.util.List;

public class Topic {

    public Integer id = 0;
    public String topic;
    public String content;
    public String[] img_url;
    /**
     * Starts at 0, which matches neither DisCussType code (1 or 2), so a topic is of neither kind
     * until a code is assigned.
     */
    public Integer discuss_type = 0;
    public String issuer;
    public String gmt_createtime;
    public Integer click_count;
    public Integer comment_count = 0;
    public String msisdn;
    public int 	has_red_sign;
    public List<VoteItem> option;
    public List<Comment> comments;
    public int myVote;
    public String last_time;
    public String title;

    public static final String SLIDE_LOADMORE = "1";
    public static final String SLIDE_REFRESH = "0";

    /**
     * 话题相关
     */
    public static class DisCussType {
        public static final int DISCUSS = 1;       // 讨论话题
        public static final int VOTE = 2;          // 投票话题
    }
}
