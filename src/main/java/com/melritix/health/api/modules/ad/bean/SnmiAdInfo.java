/*
 * Holds one Snmi ad: title, desc, icon, src and link strings, a list of click report strings, and
 * a list of SnmiAdReportInfo entries that each pair a reporttime with a reporturl. All fields are
 * set and read through plain accessors with no checks.
 */
package com.melritix.health.api.modules.ad.bean;

import java.util.List;

public class SnmiAdInfo {
    private String title;
    private String desc;
    private String icon;
    private String src;
    private String link;
    /**
     * The two report lists differ in type: clickreport holds bare strings, while displayreport
     * holds SnmiAdReportInfo objects. Both getters return the stored list itself.
     */
    private List<String> clickreport;
    private List<SnmiAdReportInfo> displayreport;

    public List<String> getClickreport() {
        return clickreport;
    }

    public String getDesc() {
        return desc;
    }

    public List<SnmiAdReportInfo> getDisplayreport() {
        return displayreport;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getSrc() {
        return src;
    }

    public String getTitle() {
        return title;
    }

    public void setClickreport(List<String> clickreport) {
        this.clickreport = clickreport;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDisplayreport(List<SnmiAdReportInfo> displayreport) {
        this.displayreport = displayreport;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
