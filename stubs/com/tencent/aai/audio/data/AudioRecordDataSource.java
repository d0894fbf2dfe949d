// Stand-in for the Tencent realtime speech recognition SDK (microphone + cloud service, not rebuilt):
// the microphone as the audio source; nothing is recorded here.
package com.tencent.aai.audio.data;

public class AudioRecordDataSource implements PcmAudioDataSource {

    public AudioRecordDataSource(boolean saveAudio) {
    }
}
