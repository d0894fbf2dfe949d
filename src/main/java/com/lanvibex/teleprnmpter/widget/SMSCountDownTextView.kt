/*
 * Turns a text view into a countdown button. startCountdown disables the view and rewrites its
 * text on each tick. When the timer finishes, or when stopCountdown is called, the view gets back
 * the text captured at construction and is enabled again. The timer is cancelled on detach.
 */
package com.lanvibex.teleprnmpter.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class SMSCountDownTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var totalTime: Long = 10000 // 总倒计时时间（毫秒）
    private val interval: Long = 1000 // 间隔时间（毫秒）
    internal var originalText: String
    private var nowText: String = ""
    private var countDownTimer: CountDownTimer? = null

    init {
        originalText = this.text.toString()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDownTimer?.cancel()
    }

    fun setText(nowttext: String) {
        this.nowText = nowttext
    }

    fun startCountdown(totalTime: Long, onClick: () -> Unit = {}) {
        this.totalTime = totalTime
        isEnabled = false
        countDownTimer = object : CountDownTimer(totalTime, interval) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 4500 ms remaining shows 4 秒.
                text = "获取验证码(${millisUntilFinished / 1000} 秒)"
            }

            override fun onFinish() {
                // The callback runs before the text is restored, and only when the timer finishes
                // by itself, never from stopCountdown.
                onClick.invoke()
                text = originalText
                isEnabled = true
            }
        }.start()
    }

    fun stopCountdown() {
        countDownTimer?.cancel()
        isEnabled = true
        text = originalText
    }
}
