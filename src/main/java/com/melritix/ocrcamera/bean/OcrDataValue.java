/*
 * Holds one field of a report row as two strings and two flags and is Parcelable so rows can be
 * passed between screens. The parcel constructor and writeToParcel handle the four fields in the
 * same order, with each flag stored as one byte.
 */
package com.melritix.ocrcamera.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One field of a recognised report row: the value shown (target), the value read from the
 * picture (original), whether the server matched it, and whether the user may change it.
 */
public class OcrDataValue implements Parcelable {

    /**
     * Null strings survive a parcel round trip, since writeString and readString carry null.
     */
    private String targetValue;
    private String originalValue;
    private boolean matched;
    private boolean modify;

    public OcrDataValue() {
    }

    /**
     * The order must stay target, original, matched, modify to mirror writeToParcel; a mismatch
     * would read the bytes into the wrong fields.
     */
    protected OcrDataValue(Parcel in) {
        targetValue = in.readString();
        originalValue = in.readString();
        // A byte of 1 reads as true and 0 as false; any other nonzero byte would also read as
        // true.
        matched = in.readByte() != 0;
        modify = in.readByte() != 0;
    }

    public static final Creator<OcrDataValue> CREATOR = new Creator<OcrDataValue>() {
        @Override
        public OcrDataValue createFromParcel(Parcel in) {
            return new OcrDataValue(in);
        }

        @Override
        public OcrDataValue[] newArray(int size) {
            return new OcrDataValue[size];
        }
    };

    public String getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public void setOriginalValue(String originalValue) {
        this.originalValue = originalValue;
    }

    public boolean isMatched() {
        return matched;
    }

    public void setMatched(boolean matched) {
        this.matched = matched;
    }

    public boolean canModify() {
        return modify;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetValue);
        dest.writeString(originalValue);
        dest.writeByte((byte) (matched ? 1 : 0));
        dest.writeByte((byte) (modify ? 1 : 0));
    }
}
