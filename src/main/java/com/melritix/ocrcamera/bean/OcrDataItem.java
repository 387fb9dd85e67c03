/*
 * Holds one report row as six OcrDataValue fields and travels between screens as a Parcelable. The
 * parcel constructor reads the fields in the same order writeToParcel writes them, and hasError
 * combines the matched flags of four of them into the row's error state.
 */
package com.melritix.ocrcamera.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a recognised report: index name, value, reference range (with its bounds) and unit.
 */
public class OcrDataItem implements Parcelable {

    private OcrDataValue indexName;
    private OcrDataValue indexValue;
    private OcrDataValue range;
    private OcrDataValue rangeLow;
    private OcrDataValue rangeUp;
    private OcrDataValue unit;

    public OcrDataItem() {
    }

    /**
     * Reads in the exact order writeToParcel writes: name, value, range, low, up, unit; changing
     * one order without the other would put values into the wrong fields. The OcrDataValue class
     * loader is passed so the nested Parcelables can be created.
     */
    protected OcrDataItem(Parcel in) {
        indexName = in.readParcelable(OcrDataValue.class.getClassLoader());
        indexValue = in.readParcelable(OcrDataValue.class.getClassLoader());
        range = in.readParcelable(OcrDataValue.class.getClassLoader());
        rangeLow = in.readParcelable(OcrDataValue.class.getClassLoader());
        rangeUp = in.readParcelable(OcrDataValue.class.getClassLoader());
        unit = in.readParcelable(OcrDataValue.class.getClassLoader());
    }

    public static final Creator<OcrDataItem> CREATOR = new Creator<OcrDataItem>() {
        @Override
        public OcrDataItem createFromParcel(Parcel in) {
            return new OcrDataItem(in);
        }

        @Override
        public OcrDataItem[] newArray(int size) {
            return new OcrDataItem[size];
        }
    };

    /**
     * A row has an error while any field it shows is not matched.
     */
    public boolean hasError() {
        // Checks indexName, indexValue, range and unit but not rangeLow or rangeUp, so unmatched
        // bounds alone never flag a row. Any of the four being null throws NullPointerException.
        // Example: a row whose value is unmatched and all else matched gives true.
        return !indexName.isMatched() || !indexValue.isMatched() || !range.isMatched()
                || !unit.isMatched();
    }

    public OcrDataValue getIndexName() {
        return indexName;
    }

    public void setIndexName(OcrDataValue indexName) {
        this.indexName = indexName;
    }

    public OcrDataValue getIndexValue() {
        return indexValue;
    }

    public void setIndexValue(OcrDataValue indexValue) {
        this.indexValue = indexValue;
    }

    public OcrDataValue getRange() {
        return range;
    }

    public void setRange(OcrDataValue range) {
        this.range = range;
    }

    public OcrDataValue getRangeLow() {
        return rangeLow;
    }

    public void setRangeLow(OcrDataValue rangeLow) {
        this.rangeLow = rangeLow;
    }

    public OcrDataValue getRangeUp() {
        return rangeUp;
    }

    public void setRangeUp(OcrDataValue rangeUp) {
        this.rangeUp = rangeUp;
    }

    public OcrDataValue getUnit() {
        return unit;
    }

    public void setUnit(OcrDataValue unit) {
        this.unit = unit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores a null field as null, and readParcelable gives null back for it.
        dest.writeParcelable(indexName, flags);
        dest.writeParcelable(indexValue, flags);
        dest.writeParcelable(range, flags);
        dest.writeParcelable(rangeLow, flags);
        dest.writeParcelable(rangeUp, flags);
        dest.writeParcelable(unit, flags);
    }
}
