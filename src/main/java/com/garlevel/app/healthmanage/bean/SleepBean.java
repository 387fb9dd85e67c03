/*
 * Carries one sleep record and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the seven fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two must stay aligned.
 */
package com.garlevel.app.healthmanage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SleepBean implements Parcelable {
    private String sleep;
    private String date;
    private String caption;
    private int id;
    private String beginTime;
    private String endTime;
    private int status;
    public SleepBean() {

    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. Values are read by position, so
     * a new field must go at the same position in both methods, or every later value shifts into
     * the wrong field.
     */
    protected SleepBean(Parcel in) {
        sleep = in.readString();
        date = in.readString();
        caption = in.readString();
        id = in.readInt();
        beginTime = in.readString();
        endTime = in.readString();
        status = in.readInt();
    }



    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getCaption() {
        return caption;
    }

    public String getDate() {
        return date;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getSleep() {
        return sleep;
    }

    public int getStatus() {
        return status;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSleep(String sleep) {
        this.sleep = sleep;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sleep);
        dest.writeString(date);
        dest.writeString(caption);
        dest.writeInt(id);
        dest.writeString(beginTime);
        dest.writeString(endTime);
        dest.writeInt(status);
    }
    /**
     * Android calls createFromParcel to rebuild a bean from a parcel, and newArray to allocate a
     * typed array of the given size with every slot null.
     */
    public static final Creator<SleepBean> CREATOR = new Creator<SleepBean>() {
        @Override
        public SleepBean createFromParcel(Parcel in) {
            return new SleepBean(in);
        }

        @Override
        public SleepBean[] newArray(int size) {
            return new SleepBean[size];
        }
    };

}
