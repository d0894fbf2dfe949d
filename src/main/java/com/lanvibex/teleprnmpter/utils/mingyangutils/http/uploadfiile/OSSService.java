package com.lanvibex.teleprnmpter.utils.mingyangutils.http.uploadfiile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stores files with the app's file service: the raw bytes are POSTed to uploadUrl?name=<object
 * name>, and the reply {"code":"200","url":...} gives the file's URL. Results come back on the
 * main thread.
 */
public class OSSService {
    private static OSSService mInstance;

    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(180, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // One service serves the whole app; the context is not needed to reach it
    public static synchronized OSSService instance(Context context) {
        if (mInstance == null) {
            mInstance = new OSSService();
        }
        return mInstance;
    }

    /**
     * Uploads the file at localPath as objectName, with "." + extension appended when an extension
     * is given. ext2 is not used by this service.
     */
    public void upload(String localPath, String uploadUrl, String objectName, String extension, String ext2, OSSServiceListener listener) {
        String name = TextUtils.isEmpty(extension) ? objectName : objectName + "." + extension;
        post(uploadUrl, new File(localPath), name, listener);
    }

    /**
     * Uploads the file at filePath; an empty objectName keeps the file's own name.
     */
    public void upload2(String uploadUrl, String filePath, String objectName, OSSServiceListener listener) {
        File file = new File(filePath);
        post(uploadUrl, file, TextUtils.isEmpty(objectName) ? file.getName() : objectName, listener);
    }

    private void post(String uploadUrl, File file, String name, OSSServiceListener listener) {
        if (!file.isFile()) {
            finish(listener, false, "文件不存在", null);
            return;
        }
        Request request;
        try {
            request = new Request.Builder()
                    .url(uploadUrl + "?name=" + URLEncoder.encode(name, "UTF-8"))
                    .post(RequestBody.create(file, MediaType.parse("application/octet-stream")))
                    .build();
        } catch (Exception e) {
            finish(listener, false, e.getMessage(), null);
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(listener, false, "上传失败:" + e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body() == null ? "" : response.body().string();
                    org.json.JSONObject json = new org.json.JSONObject(text);
                    if ("200".equals(json.optString("code")) && !TextUtils.isEmpty(json.optString("url"))) {
                        finish(listener, true, "", json.optString("url"));
                    } else {
                        finish(listener, false, "上传失败:" + json.optString("message", text), null);
                    }
                } catch (Exception e) {
                    finish(listener, false, "上传失败:" + e.getMessage(), null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void finish(OSSServiceListener listener, boolean isSuccess, String errMsg, String result) {
        mainHandler.post(() -> {
            if (isSuccess) {
                listener.onProgress(1f);
            }
            listener.onUploadFinish(isSuccess, errMsg, result);
        });
    }
}
