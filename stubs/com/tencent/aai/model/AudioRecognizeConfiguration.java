// Stand-in for the Tencent realtime speech recognition SDK (microphone + cloud service, not rebuilt):
// silence and volume settings of a recognition.
package com.tencent.aai.model;

public class AudioRecognizeConfiguration {

    public static class Builder {

        public Builder setSilentDetectTimeOut(boolean enabled) {
            return this;
        }

        public Builder audioFlowSilenceTimeOut(int millis) {
            return this;
        }

        public Builder minVolumeCallbackTime(int millis) {
            return this;
        }

        public AudioRecognizeConfiguration build() {
            return new AudioRecognizeConfiguration();
        }
    }
}
