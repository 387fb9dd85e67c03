/*
 * Data holder for the welfare reward response: a link address plus a list of named groups, each
 * carrying its own list of TimeLimitedTask items. It has plain getters and setters with no checks,
 * and both the address and the list stay null until set.
 */
package com.melritix.health.api.bean;

import com.melritix.health.api.modules.welfare.TimeLimitedTask;

import java.util.List;

/**
 * 福利彩金返回数据
 *
 */
public class WelfareInfo {

    private String href_url;
    private List<WelfareListBean> welfare_list;

    public String getHref_url() {
        return href_url;
    }

    public List<WelfareListBean> getWelfare_list() {
        return welfare_list;
    }

    public void setHref_url(String href_url) {
        this.href_url = href_url;
    }

    public void setWelfare_list(List<WelfareListBean> welfare_list) {
        this.welfare_list = welfare_list;
    }

    /**
     * One entry of welfare_list, pairing name and title with its own wlist of TimeLimitedTask
     * items and an int wtype; nothing here validates these values, and wtype defaults to 0.
     */
    public static class WelfareListBean {

        private String name;
        private String title;
        private List<TimeLimitedTask> wlist;
        private int wtype;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public List<TimeLimitedTask> getWlist() {
            return wlist;
        }

        public int getWtype() {
            return wtype;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWlist(List<TimeLimitedTask> wlist) {
            this.wlist = wlist;
        }

        public void setWtype(int wtype) {
            this.wtype = wtype;
        }

    }
}
