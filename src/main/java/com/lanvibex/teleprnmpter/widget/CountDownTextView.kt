/*
 * A button that, once startCountdown is called, disables itself and shows the remaining whole
 * seconds on each tick. When the timer ends it runs the caller's callback, restores the label it
 * had at construction and re-enables itself. The one timer kept in countDownTimer can be cancelled
 * early by stopCountdown, which also resets the label and enabled state, or by detaching from the
 * window, which does not.
 */
package com.lanvibex.teleprnmpter.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class CountDownTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {
    private var countDownTimer: CountDownTimer? = null
    private var totalTime: Long = 10000  // 初始化为默认值
    private val interval: Long = 1000  // 每次倒计时的间隔时间，单位为毫秒
    /**
     * Captured once in init, so later label changes are not what onFinish and stopCountdown
     * restore.
     */
    private var originalText: String = ""
    private var nowText: String = ""
    init {
        originalText = text.toString()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops further onTick/onFinish calls on a detached view; label and enabled
        // state stay as they were.
        countDownTimer?.cancel()
    }

    fun setText(nowttext:String){
        nowText = nowttext
    }

    /**
     * 开始倒计时的方法
     * @param totalTime 倒计时的时间，单位为毫秒
     */
    fun startCountdown(totalTime: Long,onClick: ()->Unit = {}) {

        this.totalTime = totalTime  // 设置倒计时总时间
        // Disabled while counting, so taps are ignored until onFinish or stopCountdown re-enables
        // it.
        isEnabled = false

        // 创建 CountDownTimer 对象，并设置倒计时时间和间隔
        countDownTimer = object : CountDownTimer(totalTime, interval) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // 每秒更新按钮文本
                text = "${millisUntilFinished / 1000} 秒"
            }

            override fun onFinish() {
                // 倒计时结束后，执行回调
                onClick()
                text = originalText  // 恢复原始按钮文本
                isEnabled = true
            }
        }
        countDownTimer?.start()  // 开始倒计时
    }

    fun stopCountdown(){
        countDownTimer?.cancel()
        isEnabled = true
        text = originalText
    }

}
