/*
 * A countdown button with no finish callback. startCountdown disables it and shows the remaining
 * seconds on each tick, and onFinish or stopCountdown puts back the label captured at construction
 * and re-enables it. Only the latest timer is kept in countDownTimer, which is cancelled when the
 * view detaches from the window.
 */
package com.lanvibex.teleprnmpter.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class CountdownButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {
    private var countDownTimer: CountDownTimer? = null
    private var totalTime: Long = 10000  // 初始化为默认值
    private val interval: Long = 1000  // 每次倒计时的间隔时间，单位为毫秒
    private var originalText: String = ""

    init {
        // Read once at construction, so this is the label from the layout or defaults, not any
        // text set later.
        originalText = text.toString()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDownTimer?.cancel()
    }

    /**
     * 开始倒计时的方法
     * @param totalTime 倒计时的时间，单位为毫秒
     */
    fun startCountdown(totalTime: Long) {
        this.totalTime = totalTime  // 设置倒计时总时间
        isEnabled = false

        // 创建 CountDownTimer 对象，并设置倒计时时间和间隔
        countDownTimer = object : CountDownTimer(totalTime, interval) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // 每秒更新按钮文本
                text = "${millisUntilFinished / 1000} 秒"
            }

            override fun onFinish() {
                setText(originalText)  // 恢复原始按钮文本
                isEnabled = true
            }
        }
        countDownTimer?.start()  // 开始倒计时
    }
    fun stopCountdown(){
        // With no timer started the cancel is skipped, but the label and enabled state are still
        // reset.
        countDownTimer?.cancel()
        isEnabled = true
        setText(originalText)
    }
}
