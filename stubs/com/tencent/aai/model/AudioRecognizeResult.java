// Stand-in for the Tencent realtime speech recognition SDK (microphone + cloud service, not rebuilt):
// one piece of recognised text; none is produced here.
package com.tencent.aai.model;

public class AudioRecognizeResult {

    private String voiceId;
    private String text;
    private long startTime;
    private long endTime;
    private String resultJson;

    public String getVoiceId() {
        return voiceId;
    }

    public String getText() {
        return text;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getResultJson() {
        return resultJson;
    }
}
