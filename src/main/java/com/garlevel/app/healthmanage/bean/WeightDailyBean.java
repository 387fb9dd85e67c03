/*
 * Extends WeightBean with one day's weight details: BMI, fat rate, their statuses, caption, source
 * flag and date. Equality and hashing rely on date alone, so collections that remove duplicates
 * treat two entries with the same date as one day.
 */
package com.garlevel.app.healthmanage.bean;

public class WeightDailyBean extends WeightBean{

    public final static  int BMI_STATUS_NORMAL=1;
    public final static  int BMI_STATUS_DANGEROUS=2;
    public final static int DATA_FROM_EQUIPMENT=1;
    public final static int DATA_FORM_NORMAL=0;

    private String bmi;
    private String caption;
    private String date;
    private String fatRate;
    private String fatUrl;
    private int isEquipment; //  0：数据来源于手动录入，1：设备获取
    private int status;
    private int fatRateStatus;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Uses getClass rather than instanceof, so a subclass instance is never equal to a plain
        // WeightDailyBean, even with the same date.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WeightDailyBean one = (WeightDailyBean) obj;
        // Only date is compared. Two beans that both have date "a" but different bmi values are
        // equal, and adding both to a HashSet keeps just the first.
        return date.equals(one.getDate());
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing date alone, with 0 for a null date, so equal beans land in the
        // same hash bucket.
        return date == null ? 0 : date.hashCode();
    }

    public String getBmi() {
        return bmi;
    }

    public String getCaption() {
        return caption;
    }

    public String getDate() {
        return date;
    }

    public String getFatRate() {
        return fatRate;
    }

    public int getFatRateStatus() {
        return fatRateStatus;
    }

    public String getFatUrl() {
        return fatUrl;
    }

    public int getIsEquipment() {
        return isEquipment;
    }

    public int getStatus() {
        return status;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFatRate(String fatRate) {
        this.fatRate = fatRate;
    }

    public void setFatRateStatus(int fatRateStatus) {
        this.fatRateStatus = fatRateStatus;
    }

    public void setFatUrl(String fatUrl) {
        this.fatUrl = fatUrl;
    }

    public void setIsEquipment(int isEquipment) {
        this.isEquipment = isEquipment;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
