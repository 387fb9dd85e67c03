/*
 * Describes a package the user holds. It keeps ids for the package, the user's copy, a team and a
 * group, plus the display name, image and web URLs, and a status flag compared against the two
 * STATUS constants.
 */
package com.garlevel.app.healthmanage.bean;

public class UserPackage {
    //0正常，1套餐已过期
    public final static  int STATUS_NORMAL=0;
    public final static  int STATUS_EXPIRED=1;
    /**
     * groupId is a string while teamId is an int.
     */
    private String groupId;
    private String imgUrl;
    private int packageId;
    private String packageName;
    /**
     * An unset status is 0, which equals STATUS_NORMAL, so a bean whose status was never filled
     * reads as not expired. Values other than 0 and 1 match neither constant.
     */
    private int status;
    private int teamId;
    private int userPackageId;
    private String webUrl;

    public String getGroupId() {
        return groupId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getStatus() {
        return status;
    }

    public int getTeamId() {
        return teamId;
    }

    public int getUserPackageId() {
        return userPackageId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public void setUserPackageId(int userPackageId) {
        this.userPackageId = userPackageId;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
