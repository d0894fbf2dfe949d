package com.lanvibex.teleprnmpter.utils.mingyangutils.http.uploadfiile;

/**
 * Result of an OSSService upload, delivered on the main thread. result is the stored file's URL.
 */
public interface OSSServiceListener {
    void onUploadFinish(boolean isSuccess, String errMsg, String result);

    void onProgress(float progress);
}
