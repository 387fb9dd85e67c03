/*
 * Holds an OCR data item, one of its values and the positions of both, so a receiver can find the
 * edited entry. It is a plain mutable holder with no checks.
 */
package com.melritix.ocrcamera.event;

import com.melritix.ocrcamera.bean.OcrDataItem;
import com.melritix.ocrcamera.bean.OcrDataValue;

public class EditChangeEvent {
    private OcrDataItem ocrDataItem;
    private OcrDataValue ocrDataValue;
    /**
     * Both positions default to 0 until set, so an unset position cannot be told apart from
     * position 0.
     */
    private int itemPosition;
    private int valuePosition;

    public OcrDataItem getOcrDataItem() {
        return ocrDataItem;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setOcrDataItem(OcrDataItem ocrDataItem) {
        this.ocrDataItem = ocrDataItem;
    }

    public void setOcrDataValue(OcrDataValue ocrDataValue) {
        this.ocrDataValue = ocrDataValue;
    }

    public OcrDataValue getOcrDataValue() {
        return ocrDataValue;
    }

    public void setValuePosition(int valuePosition) {
        this.valuePosition = valuePosition;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public int getValuePosition() {
        return valuePosition;
    }
}
