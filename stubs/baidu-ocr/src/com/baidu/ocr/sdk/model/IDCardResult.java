// Stand-in for Baidu OCR (a vendor SDK no registry serves): it recognises nothing.
package com.baidu.ocr.sdk.model;

/** A recognised card; this stand-in never makes one. */
public class IDCardResult {
    private Object name;
    private Object idNumber;

    public Object getName() {
        return name;
    }

    public Object getIdNumber() {
        return idNumber;
    }
}
