// Stand-in for Baidu OCR (a vendor SDK no registry serves): it recognises nothing.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public interface ErrorCode {
        int SERVICE_UNAVAILABLE = 283504;
    }

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
