package com.melritix.ocrcamera.bean;

import java.util.List;

/**
 * The readings of the pictures to save as one report.
 */
public class OcrImageSaveRequest {

    private List<OcrData> list;

    public OcrImageSaveRequest(List<OcrData> list) {
        this.list = list;
    }

    public List<OcrData> getList() {
        return list;
    }
}
