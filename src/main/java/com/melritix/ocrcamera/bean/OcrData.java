package com.melritix.ocrcamera.bean;

import java.util.List;

/**
 * The server's reading of one report picture: where it keeps the picture and the rows read.
 */
public class OcrData {

    private String imgUrl;
    private List<OcrDataItem> list;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<OcrDataItem> getList() {
        return list;
    }

    public void setList(List<OcrDataItem> list) {
        this.list = list;
    }
}
