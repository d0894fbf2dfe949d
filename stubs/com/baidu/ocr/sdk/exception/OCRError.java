// Stand-in for the Baidu OCR SDK (its cloud service is not reachable here): a failed recognition.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public static final int IMAGE_NOT_FOUND = 1;
    public static final int RECOGNIZE_FAILED = 2;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
