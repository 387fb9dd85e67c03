/*
 * Holds one task's display and reward data: name, description, separate Android and iOS jump URLs,
 * prize score and its completion text, a status int, a memo, a background and a tutorial link.
 * Values are only stored and returned through getters and setters, with no checks or derived
 * fields.
 */
package com.garlevel.app.healthmanage.bean;

public class HomeTask {

    /**
     * No codes for type or status are defined in this class; both ints are stored exactly as set.
     */
    private int type;
    private String taskName;// 任务名称
    private String description;// 描述
    /**
     * Both platform URLs are carried; nothing here picks one for the running platform.
     */
    private String androidWapUrl;// 安卓跳转地址
    private String iosWapUrl;// ios跳转地址
    private int prizeScore; //任务积分
    private int status;
    private String memo;// 完成后的描述
    private String background;
    private String prizeScoreMemo;  //完成后的提示
    private String tutorialLink;  //任务完成人需要观看的文章链接地址

    public String getAndroidWapUrl() {
        return androidWapUrl;
    }

    public String getBackground() {
        return background;
    }

    public String getDescription() {
        return description;
    }

    public String getIosWapUrl() {
        return iosWapUrl;
    }

    public String getMemo() {
        return memo;
    }

    public int getPrizeScore() {
        return prizeScore;
    }

    public String getPrizeScoreMemo() {
        return prizeScoreMemo;
    }

    public int getStatus() {
        return status;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTutorialLink() {
        return tutorialLink;
    }

    public int getType() {
        return type;
    }

    public void setAndroidWapUrl(String androidWapUrl) {
        this.androidWapUrl = androidWapUrl;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIosWapUrl(String iosWapUrl) {
        this.iosWapUrl = iosWapUrl;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setPrizeScore(int prizeScore) {
        this.prizeScore = prizeScore;
    }

    public void setPrizeScoreMemo(String prizeScoreMemo) {
        this.prizeScoreMemo = prizeScoreMemo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTutorialLink(String tutorialLink) {
        this.tutorialLink = tutorialLink;
    }

    public void setType(int type) {
        this.type = type;
    }
}
