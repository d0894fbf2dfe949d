/*
 * Wraps an Android CountDownTimer and passes each tick to the onTick callback as an "mm:ss" string
 * together with the remaining milliseconds. onFinishs is called when the countdown ends. Nothing
 * runs until start is called, and cancel stops the current timer.
 */
package com.lanvibex.teleprnmpter.utils

import android.os.CountDownTimer

class CountdownTimerUtil(
    private val totalMillis: Long,   // 总时间（毫秒）
    private val intervalMillis: Long = 1000,  // 间隔时间（毫秒）
    private val onTick: (String, Long) -> Unit,  // 每次回调传时间和剩余毫秒数
    private val onFinishs: () -> Unit  // 倒计时结束回调
) {

    /**
     * Null until the first start.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * 格式化毫秒为 "mm:ss"
     */
    private fun formatMillisToTime(millis: Long): String {
        // Integer division truncates the remainder. For example, 65,999 ms gives 65 s, which
        // formats as "01:05". Minutes are not capped, so 3,600,000 ms formats as "60:00".
        val totalSeconds = millis / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    /**
     * 取消倒计时
     */
    fun cancel() {
        // Does nothing before start. After a cancel, onFinishs is never called for that run.
        countDownTimer?.cancel()
    }

    /**
     * 启动倒计时
     */
    fun start() {
        // A timer from an earlier start is cancelled before it is replaced.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(totalMillis, intervalMillis) {
            override fun onTick(millisUntilFinished: Long) {
                val timeStr = formatMillisToTime(millisUntilFinished)
                onTick(timeStr, millisUntilFinished)
            }

            override fun onFinish() {
                onFinishs()
            }
        }
        countDownTimer?.start()
    }
}
