// Stand-in for the Tencent realtime speech recognition SDK (microphone + cloud service, not rebuilt):
// receives the recording's state.
package com.tencent.aai.listener;

import com.tencent.aai.model.AudioRecognizeRequest;

public interface AudioRecognizeStateListener {

    void onStartRecord(AudioRecognizeRequest request);

    void onStopRecord(AudioRecognizeRequest request);

    void onVoiceVolume(AudioRecognizeRequest request, int volume);

    void onVoiceDb(float db);

    void onNextAudioData(short[] data, int length);

    void onSilentDetectTimeOut();
}
