/*
 * Gives each report file kind a fixed int code, 1 for IMAGE and 2 for PDF, which getCode returns.
 */
package com.garlevel.app.healthmanage.bean;

/**
 * 体检报告文件类型, code 为 PhysicalReportRequest.reportMimeType 的取值
 */
public enum PhysicalReportMimeType {
    IMAGE(1),
    PDF(2);

    private final int code;

    PhysicalReportMimeType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
