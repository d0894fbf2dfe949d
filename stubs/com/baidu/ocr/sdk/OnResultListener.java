// Stand-in for the Baidu OCR SDK (its cloud service is not reachable here): the result callback of
// a recognition.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {

    void onResult(T result);

    void onError(OCRError error);
}
