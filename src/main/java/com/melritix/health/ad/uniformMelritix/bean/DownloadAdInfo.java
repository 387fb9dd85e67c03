/*
 * Serializable record of one downloadable app: its package name, app name, and two lists of
 * AdReportInfo entries, one kept for app launch and one for install completion. Equality and
 * hashing use only the package name, so two records for the same package match in hash-based
 * collections even when their names or lists differ.
 */
package com.melritix.health.ad.uniformMelritix.bean;

import com.melritix.health.ad.bean.AdReportInfo;

import java.io.Serializable;
import java.util.List;

public class DownloadAdInfo implements Serializable {
    private String packageName;
    private String appName;
    private List<AdReportInfo> appLunchList;
    private List<AdReportInfo> installCompleteList;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public List<AdReportInfo> getAppLunchList() {
        return appLunchList;
    }

    public void setAppLunchList(List<AdReportInfo> appLunchList) {
        this.appLunchList = appLunchList;
    }

    public List<AdReportInfo> getInstallCompleteList() {
        return installCompleteList;
    }

    public void setInstallCompleteList(List<AdReportInfo> installCompleteList) {
        this.installCompleteList = installCompleteList;
    }

    @Override
    public int hashCode() {
        // Adds the package name's hash to the constant 17 * 31 = 527; a null packageName throws
        // NullPointerException here.
        return 17 * 31 + packageName.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && getClass() == o.getClass()) {
            DownloadAdInfo other = (DownloadAdInfo)o;
            // A null packageName on this side throws, while a null on the other side simply yields
            // false.
            return packageName.equals(other.getPackageName());
        }
        return false;
    }
}
