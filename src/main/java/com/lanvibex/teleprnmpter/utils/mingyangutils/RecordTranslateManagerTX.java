/*
 * Wraps a speech recognition client in a lazily built singleton. getInstance reads credentials
 * from MMKV into static fields before the first construction. The constructor builds one result
 * listener, one state listener and the client. start() clears collected results, cancels any
 * running task and launches recognition on a new thread; stop() and cancel() also run on their own
 * threads. Callbacks store recognized text by sequence number and forward messages and start or
 * stop events to the registered RecordTranslateInterface through a handler built on the main
 * looper.
 */
package com.lanvibex.teleprnmpter.utils.mingyangutils;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lanvibex.teleprnmpter.app.App;
import com.lanvibex.teleprnmpter.ext.ExtKt;
import com.lanvibex.teleprnmpter.http.WeakHandler;
import com.tencent.aai.AAIClient;
import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.audio.utils.WavCache;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.config.ClientConfiguration;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.log.AAILogger;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;
import com.tencent.mmkv.MMKV;

import java.io.DataOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecordTranslateManagerTX {

    private static final String TAG = "RecordTranslateManagerT";
    /**
     * Volatile so that the double-checked locking in getInstance cannot publish a reference to a
     * half-constructed instance to another thread.
     */
    private static volatile RecordTranslateManagerTX mInstance;
    AAIClient aaiClient;
    /**
     * These statics are read by the constructor when it builds the client, so getInstance must
     * fill them before calling new. A direct call to the public constructor skips the MMKV loading
     * and uses whatever values are current.
     */
    static int appId = 0;
    static String secretId = "";
    static String secretKey = "";
    int projectId = 0;
    /**
     * Passed to AudioRecordDataSource in start(), and it also decides whether the state listener
     * creates an executor and queues PCM writes.
     */
    boolean saveAudio = true;
    WeakHandler mHandler = new WeakHandler(Looper.getMainLooper());
    /**
     * Set only by onStartRecord and onStopRecord from recognition callbacks; startOrStop reads it
     * to choose between start and stop.
     */
    boolean recording = false;
    //存储所有回调结果,key为切片的seq序号,value为对应切片的语音识别结果
    LinkedHashMap<String, String> results = new LinkedHashMap<>();
    AudioRecognizeStateListener stateListener;
    AudioRecognizeResultListener resultListener;

    /**
     * Joins the values in map order, each followed by CRLF: for {"0":"a","1":"b"} it returns
     * "a\r\nb\r\n", and an empty map gives "".
     */
    private String buildMessage(Map<String, String> results) {
        StringBuffer sb = new StringBuffer();
        for(Map.Entry<String, String> entry: results.entrySet()) {
            sb.append(entry.getValue()+"\r\n");
        }
        return sb.toString();
    }

    /**
     * The first check avoids locking once an instance exists; the second, inside the lock, stops
     * two racing threads from both loading credentials and constructing.
     */
    public static RecordTranslateManagerTX getInstance() {
        if (mInstance == null) {
            synchronized (RecordTranslateManagerTX.class) {
                if (mInstance == null) {
                    MMKV mmkv = MMKV.defaultMMKV();
                    secretKey = mmkv.decodeString("getRecognizerSecretKey");
                    // Logs only whether the key is empty, never its value.
                    ExtKt.loge(TAG,"secretKey是否为空->"+TextUtils.isEmpty(secretKey));
                    if (TextUtils.isEmpty(secretKey)) secretKey="YOUR_SECRET_KEY";
                    secretId = mmkv.decodeString("getRecognizerSecretId");
                    ExtKt.loge(TAG,"secretId是否为空->"+TextUtils.isEmpty(secretId));
                    if (TextUtils.isEmpty(secretId)) secretId="YOUR_SECRET_ID";
                    appId = mmkv.decodeInt("getRecognizerAppId");
                    ExtKt.loge(TAG,"appid是否为空->"+appId);
                    // The string test is never true, because ""+appId always has digits, so only
                    // appId<=0 applies; a missing key decodes as 0 in MMKV and takes the fallback.
                    if (TextUtils.isEmpty(""+appId)||appId<=0) appId=1000000000;
                    mInstance = new RecordTranslateManagerTX();
                }
            }
        }
        return mInstance;
    }

    /**
     * Any exception is caught and printed, so aaiClient can stay null; start, stop and cancel all
     * check for that before using it.
     */
    public RecordTranslateManagerTX() {
        try {
            // 设置连接超时时间, 单位ms
            ClientConfiguration.setAudioRecognizeConnectTimeout(3000);
            // 设置写数据的超时时间
            ClientConfiguration.setAudioRecognizeWriteTimeout(5000);
            resultListener = new AudioRecognizeResultListener() {
                @Override
                public void onSegmentSuccess(AudioRecognizeRequest recognizeRequest, AudioRecognizeResult recognizeResult, int seq) {
                    AAILogger.info(TAG, "语音流on segment success");
                    AAILogger.info(TAG, "语音流segment seq =" + seq + "voiceid ="+ recognizeResult.getVoiceId() + "result = " + recognizeResult.getText() + "startTime ="+ recognizeResult.getStartTime() + "endTime = " + recognizeResult.getEndTime());
                    AAILogger.info(TAG, "语音流segment success..   ResultJson =" + recognizeResult.getResultJson());
                    // Segment text is stored under its seq and also sent to the interface through
                    // showMsg.
                    results.put(String.valueOf(seq), recognizeResult.getText());
                    String msg = recognizeResult.getText();
                    AAILogger.info(TAG, "语音流segment msg=" + msg);
                    showMsg(msg);
                }

                @Override
                public void onSliceSuccess(AudioRecognizeRequest recognizeRequest, AudioRecognizeResult recognizeResult, int seq) {
                    AAILogger.info(TAG, "分片on slice success..");
                    AAILogger.info(TAG, "分片slice seq =" + seq + "voiceid ="+ recognizeResult.getVoiceId() + "result = " + recognizeResult.getText() + "startTime ="+ recognizeResult.getStartTime() + "endTime = " + recognizeResult.getEndTime());
                    AAILogger.info(TAG, "分片on slice success..   ResultJson =" + recognizeResult.getResultJson());
                    // Slice text is only stored and logged, not shown; a later result with the
                    // same seq overwrites it.
                    results.put(String.valueOf(seq), recognizeResult.getText());
                    AAILogger.info(TAG, "分片slice msg=" + recognizeResult.getText());
                }

                @Override
                public void onSuccess(AudioRecognizeRequest recognizeRequest, String response) {
                    AAILogger.info(TAG, "识别结束, onSuccess..");
                    AAILogger.info(TAG, "识别结束, result = " + response);
                }

                @Override
                public void onFailure(AudioRecognizeRequest recognizeRequest, final ClientException clientException, final ServerException serverException, String response) {
                    if (response != null) {
                        AAILogger.info(TAG, "onFailure response.. :" + response);
                    }
                    if (clientException != null) {
                        AAILogger.info(TAG, "onFailure..:" + clientException);
                    }
                    if (serverException != null) {
                        AAILogger.info(TAG, "onFailure..:" + serverException);
                    }
                    // A client exception takes priority over a server exception; if both are null,
                    // nothing is shown. showMsg posts again, so the interface is reached after two
                    // handler hops.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (clientException != null) {
                                showMsg("识别状态：失败,  " + clientException);
                                AAILogger.info(TAG, "识别状态：失败,  " + clientException);
                            } else if (serverException != null) {
                                showMsg("识别状态：失败,  " + serverException);
                            }
                        }
                    });
                }
            };
            // The listener is created once, so these fields persist across recordings rather than
            // being reset by each start().
            stateListener = new AudioRecognizeStateListener() {
                String pcmFileName = null;
                String pcmFilePath = null;
                DataOutputStream outputStream;
                ExecutorService executor;

                @Override
                public void onStartRecord(AudioRecognizeRequest recognizeRequest) {
                    // Sends an empty message to the interface at the start of each recording.
                    showMsg("");
                    RecordTranslateManagerTX.this.recording = true;
                    AAILogger.info(TAG, "onStartRecord..");
                    mHandler.post(() -> {
                        if (mRecordTranslateInterface != null)
                            mRecordTranslateInterface.onStartRecord(recognizeRequest);
                    });
                    // Created lazily once and reused afterwards; a single thread keeps queued PCM
                    // chunks in arrival order.
                    if (saveAudio && executor == null) {
                        executor = Executors.newSingleThreadExecutor();
                    }
                }

                @Override
                public void onNextAudioData(final short[] data, final int len) {
                    // Depends on onStartRecord having run with saveAudio set, since that is where
                    // the executor is created.
                    if (saveAudio) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                WavCache.savePcmData(outputStream, data, len);
                            }
                        });

                    }
                }

                @Override
                public void onSilentDetectTimeOut() {
                }

                @Override
                public void onVoiceDb(float v) {
                }

                @Override
                public void onVoiceVolume(AudioRecognizeRequest recognizeRequest, int vol) {
                    AAILogger.info(TAG, "onVoiceVolume..");
                }

                @Override
                public void onStopRecord(AudioRecognizeRequest recognizeRequest) {
                    AAILogger.info(TAG, "onStopRecord..");
                    // Cleared here rather than in stop(), so recording stays true until the client
                    // reports that recording has ended.
                    RecordTranslateManagerTX.this.recording = false;
                    mHandler.post(() -> {
                        if (mRecordTranslateInterface != null)
                            mRecordTranslateInterface.onStopRecord(recognizeRequest);

                    });
                    if (saveAudio) {
                    }
                }
            };

            // Built last, after both listeners exist, using the static credentials that
            // getInstance loaded.
            if (aaiClient == null) {
                aaiClient = new AAIClient(App.instance, appId, projectId, secretId, new LocalCredentialProvider(secretKey));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One listener at a time; setting a new one replaces the old, and null is allowed because
     * every post checks it when it runs.
     */
    RecordTranslateInterface mRecordTranslateInterface;

    public void setRecordTranslateInterface(RecordTranslateInterface recordTranslateInterface) {
        mRecordTranslateInterface = recordTranslateInterface;
    }

    /**
     * Logs at once on the calling thread, but the interface is read only when the posted task
     * runs, so a listener set or cleared in between decides who receives the message.
     */
    final void showMsg(String msg) {
        Log.i(TAG, msg);
        mHandler.post(() -> {
            if (mRecordTranslateInterface != null) {
                mRecordTranslateInterface.showMsg(msg);
            }
        });
    }

    /**
     * All three methods are called from tasks posted to the main-looper handler, never directly
     * from recognition threads.
     */
    public interface RecordTranslateInterface {
        void showMsg(String msg);

        void onStopRecord(AudioRecognizeRequest recognizeRequest);

        void onStartRecord(AudioRecognizeRequest recognizeRequest);
    }


    /**
     * 开始识别
     */
    public void start() {
        // Cleared before the previous task is cancelled and the new one starts.
        results.clear();
        if (this.aaiClient != null) {
            // The returned flag, whether a task existed, is only logged; start proceeds either
            // way.
            boolean taskExist = this.aaiClient.cancelAudioRecognize();
            AAILogger.info(TAG, "taskExist=" + taskExist);
        }

        // 创建请求, 并启动识别
        AudioRecognizeRequest request = new AudioRecognizeRequest.Builder()
                .pcmAudioDataSource(new AudioRecordDataSource(this.saveAudio))
                .setEngineModelType("16k_zh")// 引擎模型类型
                .setFilterDirty(0)  // 不过滤脏话
                .setFilterModal(1) // 语气词过滤
                .setFilterPunc(0) // 不过滤标点符号
                .setConvert_num_mode(1) // 数字转换模式
                .setNeedvad(1) // 语音分片开关
                .setWordInfo(1) // 词级别开关
                .build();
        // Silence detection is off here, so the 5000 ms silence duration is configured but not
        // switched on.
        final AudioRecognizeConfiguration configuration = new AudioRecognizeConfiguration.Builder()
                .setSilentDetectTimeOut(false)   // 设置是否开启静音检测
                .audioFlowSilenceTimeOut(5000)  // 静音时长 单位毫秒
                .minVolumeCallbackTime(80)     // 音量回调频率
                .build();

        // Runs off the calling thread. recording only turns true later in onStartRecord, so it is
        // still false when start() returns. Without a client (its construction failed) nothing starts.
        if (aaiClient != null) {
            new Thread(() -> aaiClient.startAudioRecognize(request, resultListener, stateListener, configuration)).start();
        }


    }

    /**
     * 开始或结束
     */
    public void startOrStop() {
        AAILogger.info(TAG, "the start button has clicked..");
        // Because recording flips only when onStartRecord arrives, two quick calls can both reach
        // start(); the second one cancels the first task before launching again.
        if (!recording) {
            start();
        } else {
            stop();
        }
    }

    /**
     * 结束识别
     */
    public void stop() {
        AAILogger.info(TAG, "stop button is clicked..");
        // Returns at once; recording and the interface's onStopRecord change only when the client
        // calls back.
        new Thread(() -> {
            if (aaiClient != null) {
                aaiClient.stopAudioRecognize();
            }
        }).start();
    }

    /**
     * 取消识别
     */
    public void cancel() {
        AAILogger.info(TAG, "cancel button is clicked..");
        // Collected results are left in place; only the next start() clears them.
        new Thread(() -> {
            if (aaiClient != null) {
                aaiClient.cancelAudioRecognize();
            }
        }).start();
    }


}
