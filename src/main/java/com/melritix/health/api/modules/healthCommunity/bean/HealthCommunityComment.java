/*
 * Holds one comment as three strings: the author's nickname, the nickname being replied to, and
 * the comment text.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

import java.io.Serializable;

/**
 * 健康社区评论
 */
public class HealthCommunityComment implements Serializable {
    private String nick_name;
    /**
     * Stored separately from nick_name; either one reads null until its setter runs.
     */
    private String re_nick_name;
    private String answer;

    public String getAnswer() {
        return answer;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getRe_nick_name() {
        return re_nick_name;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setRe_nick_name(String re_nick_name) {
        this.re_nick_name = re_nick_name;
    }
}
