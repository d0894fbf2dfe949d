package com.lanvibex.teleprnmpter.utils.mingyangutils;

import com.tencent.aai.model.AudioRecognizeRequest;

/**
 * Static hooks that take a RecordTranslateInterface with a request or a text; every method body is
 * empty, so calls notify no one and the listener is never used.
 */
public final class  RecordTranslateNotifier {

    public static void notifyStartRecord(RecordTranslateManagerTX.RecordTranslateInterface listener, AudioRecognizeRequest recognizeRequest) {
    }

    public static void notifyStopRecord(RecordTranslateManagerTX.RecordTranslateInterface listener, AudioRecognizeRequest recognizeRequest) {
    }

    public static void notifyMessage(RecordTranslateManagerTX.RecordTranslateInterface listener, String text) {
    }

}
