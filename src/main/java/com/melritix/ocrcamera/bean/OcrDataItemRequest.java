/*
 * Carries one row's six fields as plain strings, with a getter and setter each, for the check call
 * of the report service; it holds no logic and each field stays null until set.
 */
package com.melritix.ocrcamera.bean;

/**
 * The target values of one edited row, sent for the server to check.
 */
public class OcrDataItemRequest {

    /**
     * The six names are the same as OcrDataItem's fields, field for field and in the same order.
     */
    private String indexName;
    private String indexValue;
    private String range;
    private String rangeLow;
    private String rangeUp;
    private String unit;

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getIndexValue() {
        return indexValue;
    }

    public void setIndexValue(String indexValue) {
        this.indexValue = indexValue;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getRangeLow() {
        return rangeLow;
    }

    public void setRangeLow(String rangeLow) {
        this.rangeLow = rangeLow;
    }

    public String getRangeUp() {
        return rangeUp;
    }

    public void setRangeUp(String rangeUp) {
        this.rangeUp = rangeUp;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
