// Stand-in for the Tencent realtime speech recognition SDK (microphone + cloud service, not rebuilt):
// a source of recorded audio for a recognition.
package com.tencent.aai.audio.data;

public interface PcmAudioDataSource {
}
