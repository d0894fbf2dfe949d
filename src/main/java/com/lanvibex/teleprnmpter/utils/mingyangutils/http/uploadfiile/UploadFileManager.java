package com.lanvibex.teleprnmpter.utils.mingyangutils.http.uploadfiile;

import android.app.Activity;
import android.content.Context;

/**
 * Uploads the app's files (feedback images, audio to transcribe) to {api.base}upload and hands
 * back their URLs.
 */
public class UploadFileManager extends BaseShareExportVoiceDataManage {
    private static UploadFileManager mInstance;

    public static synchronized UploadFileManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new UploadFileManager();
        }
        mInstance.context = context;
        return mInstance;
    }

    private static String uploadUrl() {
        return System.getProperty("api.base", "https://api.example/") + "upload";
    }

    /**
     * Stores the image under a random name; the URL is saved as CommonSetting's feedBackUrl before
     * callback runs. A failed upload shows its message and does not call back.
     */
    public void uploadFeedBackToOSS(Activity activity, String path, String extension, OnCallBackOneResult callback) {
        uploadAndShare(uploadUrl(), path, extension, new OnCallBackTwoResult() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(String errMsg) {
            }
        }, activity);
    }

    /**
     * Stores the file at filePath as objectName; listener.onSuccess gets its URL. OSSService.upload
     * takes the local file first and the object name third, hence the order here.
     */
    public void uploadExtractFile(Activity activity, String filePath, String objectName, BizCallBackListener listener) {
        uploadToOss(uploadUrl(), filePath, objectName, listener, activity);
    }
}
