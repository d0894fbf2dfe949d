/*
 * Shows a text message inflated from toast_custom in one of two ways. The first is a centred Toast
 * whose latest instance is kept in toast, so a new message or cancel() replaces it. The second
 * adds the view straight to the WindowManager as an overlay above other apps and removes it after
 * a delay. The overlay path keeps no reference, so cancel() does not affect it.
 */
package com.lanvibex.teleprnmpter.widget

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.lanvibex.teleprnmpter.R

object CustomToast {
    fun show() {

    }
    /**
     * Holds the most recently shown custom Toast, or null after cancel().
     */
    private var toast: Toast? = null
    fun cancel() {
        toast?.cancel()
        toast = null
    }
    fun showCustomToast(context: Context?, message: String, duration: Int) {
        // Cancelling the previous Toast first makes a new message replace the old one instead of
        // queueing behind it.
        toast?.cancel()
        toast = Toast(context).apply {
            // This is a Toast duration constant such as Toast.LENGTH_SHORT, not milliseconds.
            this.duration = duration
        }
        val itemView = View.inflate(context, R.layout.toast_custom, null)
        val promptTextview = itemView.findViewById<TextView>(R.id.tv_prompt)
        promptTextview?.text = message
        toast?.setView(itemView)
        toast?.setGravity(Gravity.CENTER, 0, 0)
        toast?.show()
    }
    // 使用系统悬浮窗显示提示，并覆盖其他所有页面
    fun showSystemToast(context: Context?, message: String, duration: Long = 2000L) {
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val itemView = LayoutInflater.from(context).inflate(R.layout.toast_custom, null)

        itemView.findViewById<TextView>(R.id.tv_prompt).text = message

        val layoutParams = WindowManager.LayoutParams().apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            // Overlay windows need the draw-over-other-apps permission. TYPE_APPLICATION_OVERLAY
            // is the overlay type from Android 8.0 (O) onward, and TYPE_PHONE is used before it.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }
            // Not focusable and not touch-modal, so keys and touches outside the message still
            // reach the windows underneath.
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            format = PixelFormat.TRANSLUCENT
            gravity = Gravity.CENTER
        }

        // 显示 Toast
        windowManager.addView(itemView, layoutParams)

        // 设置 Toast 的消失
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs on the main thread after duration milliseconds, 2000 by default.
            windowManager.removeView(itemView)
        }, duration)
    }

}
