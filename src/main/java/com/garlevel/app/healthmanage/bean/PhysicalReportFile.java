/*
 * Serializable pair of a file type code and a file URL for one uploaded file; there is no
 * no-argument constructor, so both values are given at creation and can be changed later through
 * the setters.
 */
package com.garlevel.app.healthmanage.bean;

import java.io.Serializable;

/**
 * Description: 上传的文件的信息
 */
public class PhysicalReportFile implements Serializable {

    private static final long serialVersionUID = 5680523658374192302L;
    // 1图片，2PDF，3EXCEL，4.结构化的报告
    private int fileType;
    // 文件的url
    private String fileUrl;

    public PhysicalReportFile(int fileType, String fileUrl) {
        this.fileType = fileType;
        this.fileUrl = fileUrl;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
