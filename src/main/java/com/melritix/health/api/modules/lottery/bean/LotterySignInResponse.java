/*
 * Holds the punch state of a lottery issue: punch_status tells where the user stands, and timeList
 * gives per-day entries. The STATUS constants are the values punch_status takes, from 0 to 6, with
 * 4 and 5 declared out of numeric order. LotterySignIn is an inner, not static, class, so each
 * instance needs an enclosing LotterySignInResponse to be created.
 */
package com.melritix.health.api.modules.lottery.bean;

import java.util.ArrayList;

/**
 * @Description 参与打卡数据模型
 */
public class LotterySignInResponse {

    /** 状态:游客模式 */
    public static final int STATUS_TOURIST = 0;

    /** 状态:已购买，未打卡，但在打卡时间内 */
    public static final int STATUS_JOINED_NO_PUNCHED_INTIME = 1;

    /** 状态:已购买，未打卡，超过打卡时间 */
    public static final int STATUS_JOINED_NO_PUNCHED_OUTTIME = 2;

    /** 状态:已购买，且已打卡 */
    public static final int STATUS_HAS_PUNCHED = 3;

    /** 状态:未参加本次，已参加下次 */
    public static final int STATUS_JOINED_NEXT_ISSUE = 5;

    /** 状态:未参加本次，未参加下次 */
    public static final int STATUS_NOT_JOINED_NEXT_ISSUE = 4;

    /** 状态:不能参与购买本次或下回 */
    public static final int STATUS_CANNOT_JOININ = 6;

    /**
     * Text here, while LotteryApi.requestPunch takes an int issue_id, so this must be parsed
     * before being passed there.
     */
    private String issue_id; //期号ID
    private String punch_prompt; //打卡的提示
    /**
     * An unset response reads 0, which equals STATUS_TOURIST.
     */
    private int punch_status; //打卡状态 0-游客模式 1-未打卡，时间内 2-未打卡，时间外 3-已打卡 4-未打卡，且未参加下回 5-未打卡，已参加下回 6-不能参加本次，下回
    private String sign_time; //打卡时间
    /**
     * Null until set, so a caller must check it before iterating.
     */
    private ArrayList<LotterySignIn> timeList; //一个星期的打卡状况
    private String times; //打卡的次数
    private String user_id; // 用户ID

    public String getIssue_id() {
        return issue_id;
    }

    public String getPunch_prompt() {
        return punch_prompt;
    }

    public int getPunch_status() {
        return punch_status;
    }

    public String getSign_time() {
        return sign_time;
    }

    public ArrayList<LotterySignIn> getTimeList() {
        return timeList;
    }

    public String getTimes() {
        return times;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setIssue_id(String issue_id) {
        this.issue_id = issue_id;
    }

    public void setPunch_prompt(String punch_prompt) {
        this.punch_prompt = punch_prompt;
    }

    public void setPunch_status(int punch_status) {
        this.punch_status = punch_status;
    }

    public void setSign_time(String sign_time) {
        this.sign_time = sign_time;
    }

    public void setTimeList(ArrayList<LotterySignIn> timeList) {
        this.timeList = timeList;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * One day of the punch list: its date, and flags for whether that day was punched, is today,
     * or lies in the future.
     */
    public class LotterySignIn {

        private String date;
        private boolean issign;
        private boolean istoday;
        private boolean isFuture;

        public String getDate() {
            return date;
        }

        public boolean isFuture() {
            return isFuture;
        }

        public boolean issign() {
            return issign;
        }

        public boolean istoday() {
            return istoday;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setFuture(boolean isFuture) {
            this.isFuture = isFuture;
        }

        public void setIssign(boolean issign) {
            this.issign = issign;
        }

        public void setIstoday(boolean istoday) {
            this.istoday = istoday;
        }
    }
}
