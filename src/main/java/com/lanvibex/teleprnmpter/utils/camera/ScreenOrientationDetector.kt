package com.lanvibex.teleprnmpter.utils.camera

import android.content.Context
import android.view.OrientationEventListener

/**
 * 屏幕方向监听装置
 *
 * 表示屏幕的四个方向，并监听旋转。
 *
 * Manages the screen rotation angle for adjusting camera output rotation.
 *
 * 管理旋转角度来把 camera output rotation
 *
 *
 * @property callback use to notify caller if the rotation is changed.
 * 回调，在方向发生变化后使用
 */
class ScreenOrientationDetector(context: Context, private val callback: (Orientation) -> Unit) :

    OrientationEventListener(context) {

    enum class Orientation {
        PORTRAIT, // 人像
        LANDSCAPE, // 横屏
        REVERSE_PORTRAIT, // 反向人像
        REVERSE_LANDSCAPE // 反向横屏
    }

    private var lastOrientation: Orientation? =
        null // holds the last reported orientation


    /**
 * 当方向发生变化时被调用
 */
   override fun onOrientationChanged(angle: Int) {
        if (angle == ORIENTATION_UNKNOWN) {
            return  // ignore invalid angles
        }
        // Each 90° sector is centred on 0, 90, 180 or 270. For example, 100 gives
        // REVERSE_LANDSCAPE, and both 20 and 330 fall to PORTRAIT.
        val newOrientation = when (angle) {
            in 45..134 -> Orientation.REVERSE_LANDSCAPE
            in 135..224 -> Orientation.REVERSE_PORTRAIT
            in 225..314 -> Orientation.LANDSCAPE
            else -> Orientation.PORTRAIT // 默认是人像
        }
        // only notify new orientation changes
        if (newOrientation != lastOrientation) {
            // lastOrientation starts as null, so the first valid reading always reaches the
            // callback. After that, only real changes reach it.
            lastOrientation = newOrientation
            callback(newOrientation)
        }
    }

}
