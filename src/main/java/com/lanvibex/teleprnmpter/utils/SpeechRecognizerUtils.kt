/*
 * Asks the platform whether any speech recognition service is installed, using the application
 * context.
 */
package com.lanvibex.teleprnmpter.utils

import android.speech.SpeechRecognizer
import com.lanvibex.teleprnmpter.app.App

object SpeechRecognizerUtils {

    /**
     * 设备是否有可用的语音识别服务；可用时提词默认跟随语音。
     */
    fun isRecognitionAvailable(): Boolean {
        return SpeechRecognizer.isRecognitionAvailable(App.context)
    }
}
