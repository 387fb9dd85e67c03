/*
 * Describes one lottery issue: its label, whether it is the current one, its start time, counts,
 * draw date and total money. all_money is a double here, unlike the text all_money of
 * LotteryInfoResponse. person_time is text here, where LotteryInfoResponse holds an int.
 */
package com.melritix.health.api.modules.lottery.bean;

/**
 * @Description 乐透期数数据模型
 */
public class LotteryIssueBean {

    private String issue; // 期号
    private boolean is_cur_issue; // 是否当前期号
    private String starttime;//开始时间
    private String join_count; // 参与人数
    private String lottery_count; // 中奖人数
    private String lottery_date; // 开奖日期
    /**
     * As a double it prints with a decimal part, e.g. a whole amount of 10 shows as "10.0" through
     * String.valueOf.
     */
    private double all_money; // 总金额
    private String person_time; // 人次

    //Getters
    public double getAll_money() {
        return all_money;
    }

    public String getIssue() {
        return issue;
    }

    public String getJoin_count() {
        return join_count;
    }

    public String getLottery_count() {
        return lottery_count;
    }

    public String getLottery_date() {
        return lottery_date;
    }

    public String getPerson_time() {
        return person_time;
    }

    public String getStarttime() {
        return starttime;
    }

    /**
     * The getter keeps the field's name, while the setter is setIs_cur_issue.
     */
    public boolean is_cur_issue() {
        return is_cur_issue;
    }

    //Setters
    public void setAll_money(double all_money) {
        this.all_money = all_money;
    }

    public void setIs_cur_issue(boolean is_cur_issue) {
        this.is_cur_issue = is_cur_issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setJoin_count(String join_count) {
        this.join_count = join_count;
    }

    public void setLottery_count(String lottery_count) {
        this.lottery_count = lottery_count;
    }

    public void setLottery_date(String lottery_date) {
        this.lottery_date = lottery_date;
    }

    public void setPerson_time(String person_time) {
        this.person_time = person_time;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }
}
