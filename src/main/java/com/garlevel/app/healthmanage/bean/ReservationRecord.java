/*
 * Models one examination reservation as shown in a list. It holds package and branch names, image
 * and link URLs, the reservation day as a timestamp compared with System.currentTimeMillis(), and
 * server status codes. The status code drives the two tag methods and the display label. For the
 * waiting-for-examination status, the label and getTag2 also depend on whether now falls on the
 * reservation day, checked with DateUtils.isSameDay against the device clock, so their results can
 * change between calls without any setter being used.
 */
package com.garlevel.app.healthmanage.bean;

import com.melritix.app.health.base.utils.DateUtils;

public class ReservationRecord {

    /**
     * Status codes stepping by 10 from 0 to 70, compared against serviceStatus; WAITE_CONFIRM is
     * referenced under that spelling throughout.
     */
    public interface ReservationStatus {

        int WAIT_PAY = 0;

        int WAIT_RESERVING = 10;

        int WAITE_CONFIRM = 20;

        int WAIT_EXAMINATION = 30;

        int FAILED = 40;

        int COMPLETE = 50;

        int CANCELED = 60;

        int OVERDUE = 70;
    }

    private int directTarget;

    /** 分馆名 */
    private String instName;

    /** 是否为团购订单 */
    private int isGroup;

    private String listSmallImage;

    /** 套餐名 */
    private String pkgName;

    /** 预约日期 */
    private long reserveDay;

    private String reserveDayStr;

    private String reserveDetailUrl;

    /** 预约id */
    private int reserveId;

    private String reserveUrl;

    /**
     * Raw status code from the ReservationStatus set; getServiceStatusName, getTag and getTag2 all
     * derive their output from it.
     */
    private int serviceStatus;

    private String serviceStatusName;

    private String stationId;

    private int tradeStatus;

    private boolean isBeforeExamDay() {
        long currentTime = System.currentTimeMillis();
        return !DateUtils.isSameDay(currentTime, reserveDay) && currentTime < reserveDay;
    }

    /**
     * True when the current time and reserveDay fall on the same day as judged by
     * DateUtils.isSameDay, so the answer flips as the clock crosses midnight.
     */
    private boolean isExamDay() {
        long currentTime = System.currentTimeMillis();
        return DateUtils.isSameDay(currentTime, reserveDay);
    }

    public int getDirectTarget() {
        return directTarget;
    }

    public String getInstName() {
        return instName;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public String getListSmallImage() {
        return listSmallImage;
    }

    public String getPkgName() {
        return pkgName;
    }

    public long getReserveDay() {
        return reserveDay;
    }

    public String getReserveDayStr() {
        return reserveDayStr;
    }

    public String getReserveDetailUrl() {
        return reserveDetailUrl;
    }

    public int getReserveId() {
        return reserveId;
    }

    public String getReserveUrl() {
        return reserveUrl;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    /**
     * Six known codes map to fixed labels, with WAIT_EXAMINATION split by isExamDay; WAITE_CONFIRM
     * and WAIT_EXAMINATION outside the exam day return the same label.
     */
    public String getServiceStatusName() {
        int tag = serviceStatus;
        if (tag == ReservationStatus.WAIT_RESERVING) {
            return "待预约";
        } else if (tag == ReservationStatus.WAITE_CONFIRM) {
            return "待体检";
        } else if (tag == ReservationStatus.WAIT_EXAMINATION) {
            if (isExamDay()) {
                return "体检日";
            } else {
                return "待体检";
            }
        } else if (ReservationStatus.COMPLETE == tag) {
            return "已过体检日";
        } else if (ReservationStatus.FAILED == tag) {
            return "同步失败";
        } else if (ReservationStatus.CANCELED == tag) {
            return "已取消";
        } else if (ReservationStatus.OVERDUE == tag) {
            return "已过期";
        }
        // WAIT_PAY and any unknown code fall through to the stored serviceStatusName, which is
        // null if never set; status 0, for example, returns whatever was supplied through the
        // setter.
        return serviceStatusName;
    }

    public String getStationId() {
        return stationId;
    }

    /**
     * Groups statuses into three buckets: 10, 20 and 30 give 2, 50 gives 3, and everything else —
     * 0, 40, 60, 70 or unknown — gives 4.
     */
    public int getTag() {
        int status = serviceStatus;
        if (ReservationStatus.WAIT_RESERVING == status || ReservationStatus.WAITE_CONFIRM
                == status || ReservationStatus.WAIT_EXAMINATION == status) {
            return 2;
        } else if (ReservationStatus.COMPLETE == status) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Same buckets as getTag except that status 30 moves to 3 on the exam day; status 30 yields 2
     * the day before and 3 on the day itself, while getTag gives 2 both times.
     */
    public int getTag2() {
        int status = serviceStatus;
        if (ReservationStatus.WAIT_RESERVING == status || ReservationStatus.WAITE_CONFIRM
                == status) {
            return 2;
        } else if (ReservationStatus.WAIT_EXAMINATION == status) {
            if (isExamDay()) {
                return 3;
            }
            return 2;
        } else if (ReservationStatus.COMPLETE == status) {
            return 3;
        } else {
            return 4;
        }
    }

    public int getTradeStatus() {
        return tradeStatus;
    }

    public void setDirectTarget(int directTarget) {
        this.directTarget = directTarget;
    }

    public void setInstName(String instName) {
        this.instName = instName;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public void setListSmallImage(String listSmallImage) {
        this.listSmallImage = listSmallImage;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    /**
     * Must use the same unit as System.currentTimeMillis(), since isExamDay compares the two
     * directly.
     */
    public void setReserveDay(long reserveDay) {
        this.reserveDay = reserveDay;
    }

    public void setReserveDayStr(String reserveDayStr) {
        this.reserveDayStr = reserveDayStr;
    }

    public void setReserveDetailUrl(String reserveDetailUrl) {
        this.reserveDetailUrl = reserveDetailUrl;
    }

    public void setReserveId(int reserveId) {
        this.reserveId = reserveId;
    }

    public void setReserveUrl(String reserveUrl) {
        this.reserveUrl = reserveUrl;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setServiceStatusName(String serviceStatusName) {
        this.serviceStatusName = serviceStatusName;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setTradeStatus(int tradeStatus) {
        this.tradeStatus = tradeStatus;
    }
}
