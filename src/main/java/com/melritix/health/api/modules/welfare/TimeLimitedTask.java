/*
 * Holds one task of a task list as plain fields with a getter and setter each; nothing here
 * validates, derives or links values. The numeric codes in action_type and action_status are only
 * stored here and are read by the code that shows or runs the task. Every int field reads 0 and
 * every string null until its setter is called.
 */
package com.melritix.health.api.modules.welfare;

/**
 * 限时任务 (one task of the welfare lists)
 */
public class TimeLimitedTask {

    private int task_id;
    private int task_type;
    private String task_name;
    private String task_title;
    private String img_url;
    private String web_url;
    private int action_type; // 1 原生页面 2 分享 3 接口 4 H5
    /**
     * An unset field reads 0, which is the code the trailing comment gives for 0, so a task whose
     * status was never filled in looks the same as one with status 0.
     */
    private int action_status; // 0 未领取
    private int native_id;
    /**
     * Defaults to false until set; unlike the snake_case fields its name is camel case, so any
     * name-based mapping must use showText.
     */
    private boolean showText;

    public int getTask_id() {
        return task_id;
    }

    public int getTask_type() {
        return task_type;
    }

    public String getTask_name() {
        return task_name;
    }

    public String getTask_title() {
        return task_title;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public int getAction_type() {
        return action_type;
    }

    public int getAction_status() {
        return action_status;
    }

    public int getNative_id() {
        return native_id;
    }

    public boolean isShowText() {
        return showText;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public void setAction_status(int action_status) {
        this.action_status = action_status;
    }

    public void setNative_id(int native_id) {
        this.native_id = native_id;
    }
}
