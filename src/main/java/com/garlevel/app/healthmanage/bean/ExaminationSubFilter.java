/*
 * Holds a sub-filter as an id, a name and a local selected flag, and passes through a Parcel.
 * writeToParcel writes id, name and a byte for the flag, and the Parcel constructor reads them
 * back in that same order. Any new field must be added at the same position in both places.
 */
package com.garlevel.app.healthmanage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 二级筛选项 (ExamFilter.childList 的元素); selected 为本地选中状态
 */
public class ExaminationSubFilter implements Parcelable {

    /**
     * CREATOR is what Android uses to rebuild the object, or an array of them, from a Parcel.
     */
    public static final Creator<ExaminationSubFilter> CREATOR = new Creator<ExaminationSubFilter>() {
        @Override
        public ExaminationSubFilter createFromParcel(Parcel in) {
            return new ExaminationSubFilter(in);
        }

        @Override
        public ExaminationSubFilter[] newArray(int size) {
            return new ExaminationSubFilter[size];
        }
    };

    private String id;
    private String name;
    private boolean isSelected;

    public ExaminationSubFilter() {
    }

    protected ExaminationSubFilter(Parcel in) {
        id = in.readString();
        name = in.readString();
        // The flag is read back as a byte: any non-zero value becomes true.
        isSelected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // The value 0 means the parcel carries no file descriptors.
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // A Parcel has no boolean write here, so true is written as 1 and false as 0.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
