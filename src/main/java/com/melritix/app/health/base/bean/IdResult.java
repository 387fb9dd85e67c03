/*
 * Immutable pair of name and ID number that can travel in an Intent or Bundle as a Parcelable.
 */
package com.melritix.app.health.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Name and number read from an ID card, handed back by the ID camera.
 */
public class IdResult implements Parcelable {

    private final String name;
    private final String id;

    public IdResult(String name, String id) {
        this.name = name;
        this.id = id;
    }

    /**
     * Reads name before id, the order in which writeToParcel writes them, so changing one order
     * without the other swaps the two values.
     */
    protected IdResult(Parcel in) {
        name = in.readString();
        id = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android needs this static CREATOR to rebuild the object from a parcel.
     */
    public static final Creator<IdResult> CREATOR = new Creator<IdResult>() {
        @Override
        public IdResult createFromParcel(Parcel in) {
            return new IdResult(in);
        }

        @Override
        public IdResult[] newArray(int size) {
            return new IdResult[size];
        }
    };
}
