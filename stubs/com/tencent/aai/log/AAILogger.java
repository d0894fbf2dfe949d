// Stand-in for the Tencent realtime speech recognition SDK (microphone + cloud service, not rebuilt):
// its logger, handed on to android.util.Log.
package com.tencent.aai.log;

import android.util.Log;

public class AAILogger {

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
