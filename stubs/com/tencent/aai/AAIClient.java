// Stand-in for the Tencent realtime speech recognition SDK (microphone + cloud service, not rebuilt):
// a recognition starts and stops recording as reported to the state listener, and no results
// come, since no cloud service is reachable.
package com.tencent.aai;

import android.content.Context;

import com.tencent.aai.auth.AbsCredentialProvider;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;

public class AAIClient {

    private AudioRecognizeRequest request;
    private AudioRecognizeStateListener stateListener;

    public AAIClient(Context context, int appId, int projectId, String secretId, AbsCredentialProvider credentialProvider) {
    }

    public void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                                    AudioRecognizeStateListener stateListener, AudioRecognizeConfiguration configuration) {
        synchronized (this) {
            this.request = request;
            this.stateListener = stateListener;
        }
        stateListener.onStartRecord(request);
    }

    public void stopAudioRecognize() {
        end();
    }

    /** Returns whether a recognition was running. */
    public boolean cancelAudioRecognize() {
        return end();
    }

    private boolean end() {
        AudioRecognizeRequest ended;
        AudioRecognizeStateListener listener;
        synchronized (this) {
            ended = request;
            listener = stateListener;
            request = null;
            stateListener = null;
        }
        if (listener == null) {
            return false;
        }
        listener.onStopRecord(ended);
        return true;
    }
}
