/*
 * Holds what a screen shows for one sensitive permission: an icon resource id, a title and a
 * description. All three can be changed after construction.
 */
package com.garlevel.app.bean;

public class DangerPermission {

    private String mDescription;

    private int mIconResourceId;

    private String mTitle;

    /**
     * The arguments come in icon, title, description order, which differs from the order of the
     * fields.
     */
    public DangerPermission(int mIconResourceId, String mTitle, String mDescription) {
        this.mIconResourceId = mIconResourceId;
        this.mTitle = mTitle;
        this.mDescription = mDescription;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getIconResourceId() {
        return mIconResourceId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public void setIconResourceId(int mIconResourceId) {
        this.mIconResourceId = mIconResourceId;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
