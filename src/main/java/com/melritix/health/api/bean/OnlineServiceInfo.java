/*
 * One FAQ entry with an int id, the question name and its answer text, held with getters and
 * setters and Serializable.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

/**
 * 在线客服的常见问题: 问题名称与解答 (解答为 HTML 文本)
 */
public class OnlineServiceInfo implements Serializable {

    private int id;
    private String name;
    /**
     * Stored unparsed, exactly as received.
     */
    private String answer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
