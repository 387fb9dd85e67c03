/*
 * Carries a hospital's main-page service data: three HealthService lists, a level, a logo URL, a
 * station id, a title and a site URL, all plain getter-setter fields. The nested Station enum maps
 * named features to string ids that are read with getId.
 */
package com.melritix.health.api.bean;

import java.util.List;

/**
 * 主页面绿色通道和常用服务信息
 */
public class HospitalService {


    /**
     * 绿色通道
     */
    private List<HealthService> greenService;

    /**
     * 便民信息
     */
    private List<HealthService> healthService;

    /**
     * 医院等级
     */
    private int level;

    private String logo_url;

    /**
     * 网站服务
     */
    private List<HealthService> netService;

    /**
     * Stored as a String like the Station ids, so a comparison with Station.getId() must use
     * equals rather than ==.
     */
    private String station_id;
    private String title;
    private String web_site_url;

    public List<HealthService> getGreenService() {
        return greenService;
    }

    public List<HealthService> getHealthService() {
        return healthService;
    }

    public int getLevel() {
        return level;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public List<HealthService> getNetService() {
        return netService;
    }

    public String getStation_id() {
        return station_id;
    }

    public String getTitle() {
        return title;
    }

    public String getWeb_site_url() {
        return web_site_url;
    }

    public void setGreenService(List<HealthService> greenService) {
        this.greenService = greenService;
    }

    public void setHealthService(List<HealthService> healthService) {
        this.healthService = healthService;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public void setNetService(List<HealthService> netService) {
        this.netService = netService;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeb_site_url(String web_site_url) {
        this.web_site_url = web_site_url;
    }

    /**
     * Ids are strings, not ordinals, and are not contiguous: after 2 they jump to 35, and 46, 53,
     * 54 and 59 to 62 have no constant. Finding a constant for an id means searching the values by
     * getId, not indexing into values().
     */
    public enum Station {
        H5("0"),
        REGISTRATION("1"),
        INDOOR_MAPS("2"),//室内地图
        TV("35"),
        DOWNLOAD_GAME("36"),
        DOWNLOAD_APP("37"),
        SURF_THE_INTERNET("38"),
        MOVIES("39"),
        HEALTH_COMMUNITY("40"),
        FASTER_SURFING("41"),
        /**
         * The annotation only marks the name; the constant and its id still exist, so a search by
         * getId still finds it.
         */
        @Deprecated ONLINE_REGISTRATION("42"),
        @Deprecated TAKE_MEDICINE_ASSISTANT("43"),
        SYMPTOM_WIKI("44"),
        @Deprecated RECOVERY_PLAN("45"),
        QU_YI_NURSE("47"),
        @Deprecated HEALTH_CHECKITEM("48"),
        @Deprecated MUTUALHELP("49"),
        @Deprecated I_WANT_ASK("50"),
        HEALTH_TEST("51"),//趣味测评
        HEALTH_SERVICE("52"),//健康服务
        @Deprecated FETALMOVEMENT_COUNT("55"),
        MATERNITY_CALCULATION("56"),//预产期计算
        BMI("57"),//BMI计算
        SPEED_UP("58"),//加速
        CHECK_IN("63"),//签到
        LOTTERY("64"),//积分抽奖
        POINTS_MALL("65"),//积分商城
        HOME_SEE_MORE("66"),//趣味测评查看更多
        PEDOMETER("67"),//计步器
        MEDICAL_GUIDE("68"),//就医指南
        DEPARTMENT_DOCTOR("69"),//科室医生
        MAKE_AN_APPOINTMENT("70"),//其它就医指南免费挂号
        MELRITIX_WIFI("71"),//wifi
        JUMP_NEED_LOGIN("72"),//跳转(登陆后)
        JUMP("73"),//跳转(登陆不后授权不授权)
        MEDICAL_REPORT("74"),//检验报告
        HEALTH_MANAGE_ARCHIVES("75"),//健康管理档案
        HEALTH_CIRCLE("76");//圈子功能

        /**
         * Set once by the constructor and never changed afterwards, since no setter exists, so
         * each constant's id is fixed.
         */
        private String mId;

        Station(String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }
    }
}
