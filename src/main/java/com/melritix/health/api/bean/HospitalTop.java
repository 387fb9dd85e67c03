/*
 * Holds one entry of a hospital top list and implements Android Parcelable so it can be passed
 * between components. writeToParcel and the Parcel constructor must handle the six fields in the
 * same order and with the same types: two ints, three strings, then a long. CREATOR is what the
 * platform calls to rebuild an instance or to make an array of them.
 */
package com.melritix.health.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 医院top列表
 */
public class HospitalTop implements Parcelable {

    private int id;
    private int hl_deptId;
    private String hl_dept;
    private String hos_dept;
    private String hos_name;
    private long create_time;

    public long getCreate_time() {
        return create_time;
    }

    public String getHl_dept() {
        return hl_dept;
    }

    public int getHl_deptId() {
        return hl_deptId;
    }

    public String getHos_dept() {
        return hos_dept;
    }

    public String getHos_name() {
        return hos_name;
    }

    public int getId() {
        return id;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setHl_dept(String hl_dept) {
        this.hl_dept = hl_dept;
    }

    public void setHl_deptId(int hl_deptId) {
        this.hl_deptId = hl_deptId;
    }

    public void setHos_dept(String hos_dept) {
        this.hos_dept = hos_dept;
    }

    public void setHos_name(String hos_name) {
        this.hos_name = hos_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public HospitalTop() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.hl_deptId);
        dest.writeString(this.hl_dept);
        dest.writeString(this.hos_dept);
        dest.writeString(this.hos_name);
        dest.writeLong(this.create_time);
    }

    /**
     * Mirrors writeToParcel step for step; a Parcel carries no field names, so position alone
     * identifies each value.
     */
    protected HospitalTop(Parcel in) {
        this.id = in.readInt();
        this.hl_deptId = in.readInt();
        this.hl_dept = in.readString();
        this.hos_dept = in.readString();
        this.hos_name = in.readString();
        this.create_time = in.readLong();
    }

    public static final Creator<HospitalTop> CREATOR = new Creator<HospitalTop>() {
        public HospitalTop createFromParcel(Parcel source) {
            return new HospitalTop(source);
        }

        public HospitalTop[] newArray(int size) {
            return new HospitalTop[size];
        }
    };
}
