// Stand-in for the Tencent realtime speech recognition SDK (microphone + cloud service, not rebuilt):
// what to recognise and how.
package com.tencent.aai.model;

import com.tencent.aai.audio.data.PcmAudioDataSource;

public class AudioRecognizeRequest {

    public static class Builder {

        public Builder pcmAudioDataSource(PcmAudioDataSource source) {
            return this;
        }

        public Builder setEngineModelType(String type) {
            return this;
        }

        public Builder setFilterDirty(int value) {
            return this;
        }

        public Builder setFilterModal(int value) {
            return this;
        }

        public Builder setFilterPunc(int value) {
            return this;
        }

        public Builder setConvert_num_mode(int value) {
            return this;
        }

        public Builder setNeedvad(int value) {
            return this;
        }

        public Builder setWordInfo(int value) {
            return this;
        }

        /**
         * Setters ignore their values and build gives an empty request; the SDK's builder carries
         * them into it.
         */
        public AudioRecognizeRequest build() {
            return new AudioRecognizeRequest();
        }
    }
}
