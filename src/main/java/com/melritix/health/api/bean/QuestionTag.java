package com.melritix.health.api.bean;

import java.io.Serializable;

/**
 * A topic a question can be asked under. The list is cached with SPManager.saveObject, so it is
 * Serializable; selected marks the choice in the topic dialog.
 */
public class QuestionTag implements Serializable {
    public int id;
    public String topic;
    public boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
