/*
 * Carries the choices made while setting up a reservation: package id, user coupon id, date,
 * institution id and name, and address. It implements Parcelable so the selection can be passed
 * between screens or components. writeToParcel and the Parcel constructor must keep the same
 * six-field order of string, int, string, int, string, string.
 */
package com.garlevel.app.healthmanage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectMakeReservation implements Parcelable {
    /**
     * The package id is a string here, while ReservationPackage and ReservationRequest hold pkgId
     * as an int; converting between them is left to callers.
     */
    private String mPkgId;
    private int mUserCouponId;
    private String mDate;
    private int instId;
    private String instName;
    private String mAddress;

    public SelectMakeReservation() {
    }

    /**
     * Reading order must mirror writeToParcel exactly; swapping the two int reads, for instance,
     * would exchange coupon and institution ids without any error.
     */
    protected SelectMakeReservation(Parcel in) {
        mPkgId = in.readString();
        mUserCouponId = in.readInt();
        mDate = in.readString();
        instId = in.readInt();
        instName = in.readString();
        mAddress = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getDate() {
        return mDate;
    }

    public int getInstId() {
        return instId;
    }

    public String getInstName() {
        return instName;
    }

    public String getPkgId() {
        return mPkgId;
    }

    public int getUserCouponId() {
        return mUserCouponId;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public void setDate(String date) {
        this.mDate = date;
    }

    public void setInstId(int instId) {
        this.instId = instId;
    }

    public void setInstName(String instName) {
        this.instName = instName;
    }

    public void setPkgId(String pkgId) {
        this.mPkgId = pkgId;
    }

    public void setUserCouponId(int userCouponId) {
        this.mUserCouponId = userCouponId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPkgId);
        dest.writeInt(mUserCouponId);
        dest.writeString(mDate);
        dest.writeInt(instId);
        dest.writeString(instName);
        dest.writeString(mAddress);
    }

    public static final Creator<SelectMakeReservation> CREATOR = new Creator<SelectMakeReservation>() {
        @Override
        public SelectMakeReservation createFromParcel(Parcel in) {
            return new SelectMakeReservation(in);
        }

        @Override
        public SelectMakeReservation[] newArray(int size) {
            return new SelectMakeReservation[size];
        }
    };
}
