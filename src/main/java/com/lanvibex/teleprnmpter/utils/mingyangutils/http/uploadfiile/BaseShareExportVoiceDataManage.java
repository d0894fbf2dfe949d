/*
 * Wraps file transfer for export and share flows. downloadFile fetches a URL into a directory
 * through DownloadUtil, and three upload methods pass files to OSSService.instance(context),
 * turning its OSSServiceListener result into caller callbacks. Upload failures in
 * uploadWithProgress and uploadAndShare are shown in an AlertDialog instead of reaching the
 * callback. Those two methods therefore need an Activity as context.
 */
package com.lanvibex.teleprnmpter.utils.mingyangutils.http.uploadfiile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.lanvibex.teleprnmpter.ext.ExtKt;
import com.lanvibex.teleprnmpter.http.other.CommonSetting;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class BaseShareExportVoiceDataManage {
    Context context;

    static final int MODE_NONE = 0;
    static final int MODE_FIRST = 1;
    static final int MODE_SECOND = 2;

    public enum ExportType {
        ExportVideoAlbumType,
        ExportVideoType,
        ExportFileType,
        ExportLinkType,
        ExportCardType,
        ExportToQQ,
        ExportToWX,
        ExportToUStorage,
        ExportToOther,
        //--------------真正导出类型-------------
        RealCardType,
        RealToQQ,
        RealToWX,
        RealToUStorage,
        RealToOther,
        RealAlbumType,
        RealVideoType;
    }

    public interface OnCallBackOneResult {
        public void onSuccess();
    }

    /**
     * uploadAndShare calls both onSuccess variants on success, the no-argument one first.
     * downloadFile calls only the no-argument one, and onError carries download failures.
     */
    public interface OnCallBackTwoResult {
        public void onSuccess();

        public void onSuccess(String result);

        public void onError(String errMsg);

    }

    /**
     * DownloadUtil enqueues the call, so these callbacks run on OkHttp's callback thread, not the
     * caller's. A malformed URL reports onError synchronously before anything is queued, and
     * download progress is ignored.
     */
    void downloadFile(String url, String dirname, String filename, OnCallBackTwoResult callback) {

        try {
            DownloadUtil.get().download(new URL(url), dirname, filename, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    ExtKt.loge("downloadAliMp3Data", "onSuccess" + " url = " + url);
                    callback.onSuccess();
                }

                @Override
                public void onDownloading(int progress) {

                }

                @Override
                public void onDownloadFailed(Exception e) {
                    callback.onError(e.getMessage());

                }

                @Override
                public void onDownloadFailed(String message) {
                    // A string-only failure goes to DownloadCallbacks and does not reach callback.
                    DownloadCallbacks.notifyDownloadFailed(this, message);
                }
            });
        } catch (MalformedURLException e) {
            callback.onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * A successful upload reaches listener.onSuccess, a failed one listener.onFailed.
     */
    void uploadToOss(String uploadUrl, String objName, String origPath, BizCallBackListener listener, Context context) {
        // origPath fills the third slot, where uploadAndShare passes a random UUID, and empty
        // strings fill the fourth and fifth.
        OSSService.instance(context).upload(objName, uploadUrl, origPath, "", "", new OSSServiceListener() {
            @Override
            public void onUploadFinish(boolean isSuccess, String errMsg, String result) {
                if (isSuccess) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailed(errMsg);
                }
            }

            @Override
            public void onProgress(float progress) {

            }
        });
    }

    /**
     * Progress reaches bizListener, but a failure never does: it only shows errMsg in a dialog
     * while the activity is not finishing. The context is cast to Activity, so any other Context
     * throws ClassCastException on failure.
     */
    void uploadWithProgress(Context context, String uploadUrl, String fileName, BizCallBackListener bizListener) {
        OSSService.instance(context).upload2(uploadUrl, fileName, "", new OSSServiceListener() {
            @Override
            public void onProgress(float progress) {
                if (null != bizListener) {
                    bizListener.onProgress(progress);
                }
            }

            @Override
            public void onUploadFinish(boolean isSuccess, String errMsg, String result) {
                if (isSuccess) {
                    if (null != bizListener) {
                        bizListener.onSuccess(result);
                    }
                } else {
                    if (!((Activity) context).isFinishing()) {
                        new AlertDialog.Builder(context).setTitle(null).setMessage(errMsg).setPositiveButton("确定", null).show();
                    }
                }
            }
        });
    }

    /**
     * The third upload argument is a fresh random UUID on each call. extension must be non-null,
     * or equals throws on success.
     */
    void uploadAndShare(String uploadUrl, String objName, String extension, OnCallBackTwoResult callback, Context context) {
        UUID uuid = UUID.randomUUID();
        OSSService.instance(context).upload(objName, uploadUrl, uuid.toString(), extension, null, new OSSServiceListener() {
            @Override
            public void onProgress(float progress) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onUploadFinish(final boolean isSuccess, String errMsg, String result) {
                ExtKt.loge("上传结果", isSuccess + "----" + errMsg + "----" + result);

                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {

                }
                if (isSuccess) {
                    if (extension.equals("mp3")) {

                    } else if (extension.equals("png")) {
                        // A png upload's result is stored as the feedback address before the
                        // callbacks run.
                        CommonSetting.instance().setFeedBackUrl(result);
                    }
                    callback.onSuccess();
                    callback.onSuccess(result);

                } else {
                    if (!((Activity) context).isFinishing()) {
                        new AlertDialog.Builder(context).setTitle(null).setMessage(errMsg).setPositiveButton("确定", null).show();
                    }
                }
            }
        });
    }

}
