/*
 * Holds search results split into three lists: HealthInformationInfo items in wz_list,
 * HospitalInfo items in yy_list and HealthSearchSymptomInfo items in zz_list. Each list is
 * returned as set, so one never set is null rather than empty. From names the pages a search can
 * be issued from.
 */
package com.melritix.health.api.bean;

import java.util.List;

public class HealthSearchInfo {

    private List<HealthInformationInfo> wz_list;
    private List<HospitalInfo> yy_list;
    private List<HealthSearchSymptomInfo> zz_list;


    public List<HealthInformationInfo> getWz_list() {
        return wz_list;
    }

    public List<HospitalInfo> getYy_list() {
        return yy_list;
    }

    public List<HealthSearchSymptomInfo> getZz_list() {
        return zz_list;
    }

    public void setWz_list(List<HealthInformationInfo> wz_list) {
        this.wz_list = wz_list;
    }

    public void setYy_list(List<HospitalInfo> yy_list) {
        this.yy_list = yy_list;
    }

    public void setZz_list(List<HealthSearchSymptomInfo> zz_list) {
        this.zz_list = zz_list;
    }

    public static class From {

        /**
         * 搜索所在的页面
         */
        public static final String HOME = "home";
        public static final String HEALTH = "health";
    }

    /**
     * Static nested, so it can be built on its own with an id and title, without an outer
     * HealthSearchInfo instance.
     */
    public static class HealthSearchSymptomInfo {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
