/*
 * Turns a local audio or video file into text through a remote transcription service. The result
 * goes to an OnTransCallBackListener as type 2 with the text, or as type 3 with a message.
 * startRecordTrans either converts non-wav/mp3 media to mp3 with EpEditor and uploads it through
 * UploadFileManager, or sends the given path directly. startFileTranscriber then submits an
 * encrypted request on a ThreadPoolManager thread to get a taskId, and waitLoop4Complete polls
 * that task's status on the same thread. The poll counter and filePath are instance fields shared
 * by every call on the instance.
 */
package com.lanvibex.teleprnmpter.utils.mingyangutils.http;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lanvibex.teleprnmpter.ext.ExtKt;
import com.lanvibex.teleprnmpter.http.WeakHandler;
import com.lanvibex.teleprnmpter.utils.DisplayManager;
import com.lanvibex.teleprnmpter.utils.Utils;
import com.lanvibex.teleprnmpter.utils.mingyangutils.http.uploadfiile.BizCallBackListener;
import com.lanvibex.teleprnmpter.utils.mingyangutils.http.uploadfiile.BizCallbacks;
import com.lanvibex.teleprnmpter.utils.mingyangutils.http.uploadfiile.UploadFileManager;
import com.lanvibex.teleprnmpter.utils.mingyangutils.utils.Des4Util;
import com.lanvibex.teleprnmpter.utils.mingyangutils.utils.TimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 服务器转文字
 */

public class ServerRecordTrans {
    private static final String TAG = "ServerRecordTrans";
    OnTransCallBackListener transCallBackListener;

    /**
     * All three timeouts are 180 seconds, so one blocked submit or poll request can hold a pool
     * thread that long. The pool keeps up to 20 idle connections for 5 minutes.
     */
    OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(180, TimeUnit.SECONDS)//设置连接超时时间
            .writeTimeout(180, TimeUnit.SECONDS)//设置写入超时时间
            .readTimeout(180, TimeUnit.SECONDS)//设置读取超时时间
            .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))//设置连接池，默认为 5 个空闲连接， 保持连接 5 分钟
            .build();

    /**
     * A task that stays pending gets 10 status requests with a 5-second sleep after each one. It
     * is reported as "提取超时!" on the eleventh call, after about 50 seconds of sleeping plus request
     * time.
     */
    private final int mMaxRequestTimes = 10; // 最多轮询10次
    /**
     * Counts status requests for the current task; startFileTranscriber sets it to 0 just before
     * the first poll.
     */
    private int mCurrentRequestTimes = 0; // 轮询次数
    String filePath;
    /**
     * Built on the main looper; used only to post the upload after a successful EpEditor
     * conversion.
     */
    private WeakHandler mHandler = new WeakHandler(Looper.getMainLooper());
    Activity activity;

    /**
     * The activity is checked with isFinishing after each network reply; while it is finishing,
     * the reply is dropped and the listener gets no call. A null activity skips those checks.
     */
    public ServerRecordTrans(Activity activity, OnTransCallBackListener transCallBackListener) {
        this.transCallBackListener = transCallBackListener;
        this.activity = activity;
    }

    /**
     * When needExtract is false, the path goes straight to the transcription request with no
     * upload. When it is true, names ending in wav or mp3 are uploaded as they are and anything
     * else is first converted to mp3. The suffix test has no dot, so a name ending in "mywav" also
     * counts as wav.
     */
    public void startRecordTrans(String origPath, boolean needExtract) {
        if (needExtract) {
            filePath = origPath;
            String musicName = "";
            if (filePath.endsWith("wav")) {
                uploadFile("wav");
            } else if (filePath.endsWith("mp3")) {
                uploadFile("mp3");
            } else {
                // For "/a/b.mp4" the output is "/a/b.mp4_v_2_m.mp3", written next to the source.
                musicName = origPath + "_v_2_m" + ".mp3";
                // Resamples to 16000 Hz and two channels with LAME quality 4, and -y overwrites
                // output left from an earlier run. Quotes around both paths keep spaces intact.
                String cmd = "-i \"" + origPath + "\" -ar 16000 -ac " + "2" + " -acodec libmp3lame -q:a 4 -y \"" + musicName + "\"";
                long durationUs = DisplayManager.INSTANCE.getVideoDurationInMicroseconds(origPath);
                EpEditor.execCmd(cmd, durationUs, new OnEditorListener() {
                    @Override
                    public void onSuccess() {
                        // filePath is set only once conversion has succeeded, because uploadFile
                        // reads this field rather than taking a path argument.
                        filePath = origPath + "_v_2_m" + ".mp3";
                        ExtKt.loge(TAG, "onSuccess");
                        // Posted to mHandler, which was built on the main looper, instead of being
                        // called inside the EpEditor callback.
                        mHandler.post(() -> uploadFile("mp3"));
                    }

                    @Override
                    public void onFailure() {
                        ExtKt.loge(TAG, "onFailure");
                        // A conversion failure ends the flow here; nothing is uploaded.
                        transCallBackListener.onTransResult(3, "提取失败!");
                    }

                    @Override
                    public void onProgress(float progress) {
                        ExtKt.loge(TAG, "onProgress" + progress);
                    }
                });
            }
        } else {
            filePath = origPath;
            startFileTranscriber(origPath);
        }

    }

    /**
     * Uploads whatever filePath currently holds under the remote name "extract_" plus Unix seconds
     * plus the extension, for example "extract_<seconds>.mp3". Two uploads in the same second get
     * the same name.
     */
    public void uploadFile(String extension) {
        UploadFileManager.getInstance(activity).uploadExtractFile(activity, filePath, "extract_" + (System.currentTimeMillis() / 1000) + "." + extension, new BizCallBackListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("#############", "uploadFile  result==" + result);
                // The upload's result string, not the local path, becomes the videoPath sent to
                // the service.
                startFileTranscriber(result);
            }

            @Override
            public void onProgress(float progress) {

            }

            // Only this single-message failure reaches transCallBackListener; the two coded
            // variants below only forward to BizCallbacks.
            @Override
            public void onFailed(String message) {
                BizCallbacks.notifyFailed(this, message);
                transCallBackListener.onTransResult(3, message);
            }

            @Override
            public void onFailed(String code, String message) {
                BizCallbacks.notifyFailedWithMessage(this, code, message);
            }

            @Override
            public void onFailed(String code, List<String> errMessages) {
                BizCallbacks.notifyFailedWithList(this, code, errMessages);
            }
        });
    }

    /**
     * The blocking OkHttp execute() runs on a ThreadPoolManager thread. Because that pool uses
     * AbortPolicy, a full queue makes execute throw RejectedExecutionException on the calling
     * thread.
     */
    private void startFileTranscriber(final String videoPath) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String timeStamp = TimeUtil.getCurrentTimeLableByBiz();
                // The system property api.trans.base overrides the default base address, and t
                // carries a fresh time label from TimeUtil.
                String urlAddr = System.getProperty("api.trans.base", "https://api.service.example/") + "tuiwen/tts/api/c=1054&v=3.0&t=" + timeStamp + "&a=aitcq";
                HashMap<String, String> sparam = new HashMap<>();
                sparam.put("videoPath", videoPath);
                // Builds {"cmd":"videoTrans","base":getBaseInfo(),"param":{"videoPath":...}} with
                // fastjson, then encrypts it with Des4Util.encrypt2, using the same string as the
                // c query value for the key.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cmd", "videoTrans");
                jsonObject.put("base", Utils.getBaseInfo());
                jsonObject.put("param", sparam);
                String result = jsonObject.toString();
                String postJson = Des4Util.encrypt2(result, "1054");
                ExtKt.loge(TAG, urlAddr);
                ExtKt.loge(TAG, result);
                // The encrypted string is sent as the body under an application/json media type.
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), postJson);
                Request request = new Request.Builder().url(urlAddr).header("Content-Type", "application/json; charset=utf-8").post(body).build();
                try {
                    Response response = httpClient.newCall(request).execute();
                    String resp = response.body().string();
                    if (activity != null && activity.isFinishing()) {
                        return;
                    }
                    ExtKt.loge(TAG, resp);
                    // The reply is plain JSON with "code" and an encrypted "data". With "200",
                    // data decrypts to an object holding taskId. getString throws on a missing
                    // key, which lands in the outer catch and reports "提取失败!".
                    org.json.JSONObject jsonSubmitObj = new org.json.JSONObject(resp);
                    String errorCode = jsonSubmitObj.getString("code");
                    if (errorCode.equals("200")) {
                        String enstring = jsonSubmitObj.getString("data");
                        String desResult = Des4Util.decrypt2(enstring, "1054");
                        org.json.JSONObject taskObj = new org.json.JSONObject(desResult);
                        String taskId = taskObj.getString("taskId");
                        // Reset so each submitted task gets the full ten polls.
                        mCurrentRequestTimes = 0;
                        waitLoop4Complete(taskId);
                    } else {
                        // On a non-200 code "data" must still be present or the outer catch fires.
                        // The "message" value then replaces it as the type 3 text, and a missing
                        // message falls back to "提取失败!".
                        String errInfo = jsonSubmitObj.getString("data");
                        try {
                            errInfo = jsonSubmitObj.getString("message");
                            transCallBackListener.onTransResult(3, errInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            transCallBackListener.onTransResult(3, "提取失败!");
                        }
                    }
                    response.close();
                } catch (Exception ep) {
                    if (transCallBackListener != null) {
                        transCallBackListener.onTransResult(3, "提取失败!");
                    }
                    ep.printStackTrace();
                }
            }
        });
    }

    /**
     * Each call counts one attempt and sends the status request synchronously on the caller's
     * thread. It then either reports or sleeps 5 seconds and calls itself. Status "2" gives type 2
     * with the "result" text, "3" gives type 3, and any other status keeps polling.
     */
    private void waitLoop4Complete(final String taskId) {
        if (mCurrentRequestTimes < mMaxRequestTimes) {
            mCurrentRequestTimes++;
        } else {
            if (transCallBackListener != null) {
                transCallBackListener.onTransResult(3, "提取超时!");
            }
            return;
        }
        // 获取任务状态
        String timeStamp = TimeUtil.getCurrentTimeLableByBiz();
        // Uses the same request scheme as the submit call, with cmd getTransResult, param taskId,
        // and its own c value as the Des4Util key.
        String urlAddr = System.getProperty("api.trans.base", "https://api.service.example/") + "tuiwen/tts/api/c=1053&v=3.0&t=" + timeStamp + "&a=aitcq";
        HashMap<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", "getTransResult");
        jsonObject.put("base", Utils.getBaseInfo());
        jsonObject.put("param", params);
        String result = jsonObject.toString();
        String postJson = Des4Util.encrypt2(result, "1053");
        ExtKt.loge(TAG, urlAddr);
        ExtKt.loge(TAG, result);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), postJson);
        Request request = new Request.Builder().url(urlAddr).header("Content-Type", "application/json; charset=utf-8").post(body).build();
        try {
            Response response = httpClient.newCall(request).execute();
            String resp = response.body().string();
            // The body is read into a string before close, so later parsing uses only that string.
            response.close();
            if (activity != null && activity.isFinishing()) {
                return;
            }
            ExtKt.loge(TAG, resp);
            org.json.JSONObject jsonResultObj = new org.json.JSONObject(resp);
            String errorCode = jsonResultObj.getString("code");
            // A non-200 code fails at once with no retry, unlike a pending status.
            if (!"200".equals(errorCode)) {
                transCallBackListener.onTransResult(3, "提取失败!");
                return;
            }
            String enstring = jsonResultObj.getString("data");
            String desResult = Des4Util.decrypt2(enstring, "1053");
            org.json.JSONObject taskObj = new org.json.JSONObject(desResult);
            String status = taskObj.getString("status");
            if (status.equals("2")) { // 成功
                String subTitle = taskObj.getString("result");
                transCallBackListener.onTransResult(2, subTitle);
            } else if (status.equals("3")) { // 失败
                transCallBackListener.onTransResult(3, "提取失败!");
            } else {
                // Blocks the pool thread; each pending answer holds it 5 more seconds.
                Thread.sleep(5000);
                waitLoop4Complete(taskId);
            }
        } catch (Exception ep) {
            ep.printStackTrace();
            if (transCallBackListener != null) {
                transCallBackListener.onTransResult(3, "提取失败!");
            }
        }
    }
}
