// Stand-in for the Tencent realtime speech recognition SDK (microphone + cloud service, not rebuilt):
// the timeouts towards the service.
package com.tencent.aai.config;

public class ClientConfiguration {

    public static void setAudioRecognizeConnectTimeout(int millis) {
    }

    public static void setAudioRecognizeWriteTimeout(int millis) {
    }
}
