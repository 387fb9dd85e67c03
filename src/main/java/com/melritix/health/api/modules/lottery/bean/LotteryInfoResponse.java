/*
 * Holds the lottery's base info: the current issue and its id, totals, counts, and urls for the
 * rules, sharing and the punch image. Most counts and amounts are kept as text, while person_time
 * and issue_id are ints, so a caller doing arithmetic must parse all_money, join_count and
 * sign_count itself. Until they are set, text fields are null and the ints are 0.
 */
package com.melritix.health.api.modules.lottery.bean;

/**
 * @Description 乐透基础信息返回数据模型
 */
public class LotteryInfoResponse {

    private String lottery_intr;//乐透简介
    private String all_money;//总计多少
    /**
     * Kept as text with no parsing, like the lottery_date of LotteryIssueBean.
     */
    private String lottery_date;
    private String role_url;//规则说明
    private String share_url;//分享链接
    private String sign_img_url;//签到图片的Url
    private String share_img_url;//分享图片的Url
    private String issue;//期号
    private String join_count;//参与人数
    /**
     * An int here, while LotteryIssueBean keeps person_time as text.
     */
    private int person_time;
    private String sign_count; // 打卡次数
    /**
     * Plain text; nothing here parses it.
     */
    private String nextInfo;
    /**
     * This int is what requestLotteryOrder and requestPunch take as issue_id, while issue is the
     * text label.
     */
    private int issue_id; // 期号ID

    public String getAll_money() {
        return all_money;
    }

    public String getIssue() {
        return issue;
    }

    /**
     * Returns 0 when never set, so callers cannot tell an unset id from an id of 0.
     */
    public int getIssue_id() {
        return issue_id;
    }

    public String getJoin_count() {
        return join_count;
    }

    public String getLottery_date() {
        return lottery_date;
    }

    public String getLottery_intr() {
        return lottery_intr;
    }

    public String getNextInfo() {
        return nextInfo;
    }

    public int getPerson_time() {
        return person_time;
    }

    public String getRole_url() {
        return role_url;
    }

    public String getShare_img_url() {
        return share_img_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getSign_count() {
        return sign_count;
    }

    public String getSign_img_url() {
        return sign_img_url;
    }

    public void setAll_money(String all_money) {
        this.all_money = all_money;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setIssue_id(int issue_id) {
        this.issue_id = issue_id;
    }

    public void setJoin_count(String join_count) {
        this.join_count = join_count;
    }

    public void setLottery_date(String lottery_date) {
        this.lottery_date = lottery_date;
    }

    public void setLottery_intr(String lottery_intr) {
        this.lottery_intr = lottery_intr;
    }

    public void setNextInfo(String nextInfo) {
        this.nextInfo = nextInfo;
    }

    public void setPerson_time(int person_time) {
        this.person_time = person_time;
    }

    public void setRole_url(String role_url) {
        this.role_url = role_url;
    }

    public void setShare_img_url(String share_img_url) {
        this.share_img_url = share_img_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setSign_count(String sign_count) {
        this.sign_count = sign_count;
    }

    public void setSign_img_url(String sign_img_url) {
        this.sign_img_url = sign_img_url;
    }
}
