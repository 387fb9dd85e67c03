/*
 * Describes one reservable package: a page URL, an icon URL, a numeric id, a name and a
 * suitability text. It implements Parcelable so it can be passed in an Intent or Bundle. The
 * Parcel constructor reads the fields back in the order writeToParcel writes them, and CREATOR
 * builds instances and arrays from that constructor.
 */
package com.garlevel.app.healthmanage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReservationPackage implements Parcelable {
    private String h5Url;
    private String iconUrl;
    private int pkgId;
    private String pkgName;
    private String suitableDesc;

    /**
     * Empty constructor for code that fills the fields through setters; all strings start null and
     * pkgId starts at 0.
     */
    public ReservationPackage() {
    }

    /**
     * Order must match writeToParcel: h5Url, iconUrl, pkgId, pkgName, suitableDesc; a new field
     * has to go at the same position on both sides.
     */
    protected ReservationPackage(Parcel in) {
        h5Url = in.readString();
        iconUrl = in.readString();
        pkgId = in.readInt();
        pkgName = in.readString();
        suitableDesc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getPkgId() {
        return pkgId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getSuitableDesc() {
        return suitableDesc;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPkgId(int pkgId) {
        this.pkgId = pkgId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSuitableDesc(String suitableDesc) {
        this.suitableDesc = suitableDesc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(h5Url);
        dest.writeString(iconUrl);
        dest.writeInt(pkgId);
        dest.writeString(pkgName);
        dest.writeString(suitableDesc);
    }

    public static final Creator<ReservationPackage> CREATOR = new Creator<ReservationPackage>() {
        @Override
        public ReservationPackage createFromParcel(Parcel in) {
            return new ReservationPackage(in);
        }

        @Override
        public ReservationPackage[] newArray(int size) {
            return new ReservationPackage[size];
        }
    };
}
