// Stand-in for the Tencent realtime speech recognition SDK (microphone + cloud service, not rebuilt):
// writes recorded 16-bit samples as little-endian PCM.
package com.tencent.aai.audio.utils;

import java.io.DataOutputStream;
import java.io.IOException;

public class WavCache {

    public static void savePcmData(DataOutputStream out, short[] data, int length) {
        if (out == null) {
            return;
        }
        try {
            for (int i = 0; i < length; i++) {
                out.writeShort(Short.reverseBytes(data[i]));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
