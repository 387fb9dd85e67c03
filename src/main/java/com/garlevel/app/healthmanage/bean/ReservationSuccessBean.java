/*
 * Carries the data for the reservation-success screen: reservation id, package name, date,
 * institution name and address. It implements Parcelable so it can be handed between Android
 * components. The Parcel constructor and writeToParcel must list the five fields in the same
 * order, and CREATOR uses that constructor to rebuild instances and arrays.
 */
package com.garlevel.app.healthmanage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预约成功界面 的 数据
 */
public class ReservationSuccessBean implements Parcelable {
    /**
     * 预约id
     */
    private int id;
    /**
     * 套餐名
     */
    private String packName;
    /**
     * 预约日期
     */
    private String date;
    /**
     * 体检机构名
     */
    private String instName;
    /**
     * 体检地址
     */
    private String address;

    /**
     * No-argument constructor so callers can fill the fields through setters before parceling;
     * unset strings are written and read back as null.
     */
    public ReservationSuccessBean() {
    }

    /**
     * Reads id first as an int, then the four strings in write order; a mismatch with
     * writeToParcel would shift every later string into the wrong field.
     */
    protected ReservationSuccessBean(Parcel in) {
        id = in.readInt();
        packName = in.readString();
        date = in.readString();
        instName = in.readString();
        address = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getInstName() {
        return instName;
    }

    public String getPackName() {
        return packName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInstName(String instName) {
        this.instName = instName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(packName);
        dest.writeString(date);
        dest.writeString(instName);
        dest.writeString(address);
    }

    public static final Creator<ReservationSuccessBean> CREATOR = new Creator<ReservationSuccessBean>() {
        @Override
        public ReservationSuccessBean createFromParcel(Parcel in) {
            return new ReservationSuccessBean(in);
        }

        @Override
        public ReservationSuccessBean[] newArray(int size) {
            return new ReservationSuccessBean[size];
        }
    };
}
