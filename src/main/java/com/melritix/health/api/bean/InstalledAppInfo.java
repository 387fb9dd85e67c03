/*
 * Describes one app by name, package, version name, version code and icon bytes. It is
 * Serializable, so it can be written with Java serialization.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

public class InstalledAppInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The fields are public as well as having accessors, so callers can skip the setters; both
     * paths touch the same storage.
     */
    public String appname;
    public String packagename;
    public String versionName;
    /**
     * Explicitly 0, which is also the int default, so an unset version code reads 0.
     */
    public int versionCode = 0;
    /**
     * The setter and getter pass the same array reference, so changing the returned bytes changes
     * this object's icon.
     */
    public byte[] appicon;

    public byte[] getAppicon() {
        return appicon;
    }

    public String getAppname() {
        return appname;
    }

    public String getPackagename() {
        return packagename;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppicon(byte[] appicon) {
        this.appicon = appicon;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

}
