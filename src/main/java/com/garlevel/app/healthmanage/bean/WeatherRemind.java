/*
 * Stores one reminder's fields as given. id reads 0, labelled reads false and the texts read null
 * until they are set.
 */
package com.garlevel.app.healthmanage.bean;

/**
 * A health reminder for the weather: topic, title, an icon and the module it opens; labelled while
 * unread.
 */
public class WeatherRemind {

    private int id;
    private String topic;
    private String title;
    private String headUrl;
    /**
     * The module address is kept as plain text and is not resolved or checked here.
     */
    private String androidModuleUrl;
    /**
     * A boolean field defaults to false, so a new reminder reads as unlabelled until
     * setLabelled(true) is called.
     */
    private boolean labelled;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getAndroidModuleUrl() {
        return androidModuleUrl;
    }

    public void setAndroidModuleUrl(String androidModuleUrl) {
        this.androidModuleUrl = androidModuleUrl;
    }

    public boolean isLabelled() {
        return labelled;
    }

    public void setLabelled(boolean labelled) {
        this.labelled = labelled;
    }
}
