/*
 * Describes the week view of a plan: its begin and end times, stage name, week counts, overview
 * link and the list of days shown. Each day is a DateListBean whose status, today and selected
 * flags drive the display. Day equality rests on time alone, so a day can be found again in
 * dateList by its timestamp. The today entry is stored separately through setTodayBean; nothing
 * here derives it from dateList, so the caller keeps the two in step.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

//{
//        "beginTime":"1517592000",// 开始时间
//        "dateList":[],// 周日期
//        "endTime":"1518201600",// 结束时间
//        "manyWeekName":"第一阶段",// 多周计划名称
//        "manyWeeks":2,
//        "overviewUrl":"www.baidu.com", // 计划概述链接
//        "weekTotal":4
//        }
public class HealthPlanWeekStatus {

    private long beginTime;
    private List<DateListBean> dateList;
    private long endTime;
    private String manyWeekName;
    private int manyWeeks;
    private String overviewUrl;
    private String planName;
    private int weekTotal;
    /**
     * Not part of the sample payload above. The caller fills it in, and getTodayBean returns it
     * unchanged, which may be null.
     */
    private DateListBean mTodayBean;

    public long getBeginTime() {
        return beginTime;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by a caller change this object; it is
     * null unless set.
     */
    public List<DateListBean> getDateList() {
        return dateList;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getManyWeekName() {
        return manyWeekName;
    }

    public int getManyWeeks() {
        return manyWeeks;
    }

    public String getOverviewUrl() {
        return overviewUrl;
    }

    public String getPlanName() {
        return planName;
    }

    public DateListBean getTodayBean() {
        return mTodayBean;
    }

    public int getWeekTotal() {
        return weekTotal;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setDateList(List<DateListBean> dateList) {
        this.dateList = dateList;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setManyWeekName(String manyWeekName) {
        this.manyWeekName = manyWeekName;
    }

    public void setManyWeeks(int manyWeeks) {
        this.manyWeeks = manyWeeks;
    }

    public void setOverviewUrl(String overviewUrl) {
        this.overviewUrl = overviewUrl;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setTodayBean(DateListBean todayBean) {
        mTodayBean = todayBean;
    }

    public void setWeekTotal(int weekTotal) {
        this.weekTotal = weekTotal;
    }

    /**
     * One day of the week strip; STATUS_FINISHED and STATUS_NOT_FINISHED name the two values of
     * status.
     */
    public static class DateListBean {

        public static final int STATUS_FINISHED = 1;
        public static final int STATUS_NOT_FINISHED = 0;
        // {
        //   "day":"周一",  //显示“今天”
        //   "status":1,// 是否执行
        //   "time":1492700933,
        //   "week":1
        //  }
        private String day;
        private int status;
        private long time;
        /**
         * isToday and isSelected are not in the sample day payload, and equals and hashCode ignore
         * both.
         */
        private boolean isToday;
        private boolean isSelected;
        private int week;

        /**
         * Two days are equal when they are of the same exact class and have the same time. Day,
         * status, week and both flags are ignored, so contains or indexOf on dateList finds a day
         * by its time alone, and a subclass instance never equals a DateListBean.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            return obj.getClass().equals(getClass()) && this.time == ((DateListBean) obj).getTime();
        }

        /**
         * Folds the 64-bit time into an int the same way Long.hashCode does, which keeps it
         * consistent with equals. For example, time 1492700933 fits in 32 bits, so the high half
         * is zero and the hash is 1492700933.
         */
        @Override
        public int hashCode() {
            return (int) (time ^ (time >>> 32));
        }

        public String getDay() {
            return day;
        }

        public int getStatus() {
            return status;
        }

        public long getTime() {
            return time;
        }

        public int getWeek() {
            return week;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public boolean isToday() {
            return isToday;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setToday(boolean today) {
            isToday = today;
        }

        public void setWeek(int week) {
            this.week = week;
        }
    }
}
