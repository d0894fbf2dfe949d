/*
 * Fits a video frame inside a bounding box while keeping its aspect ratio. calculateVideoSize fits
 * it to the screen size from DisplayManager, and adjustVideoSize fits it to this view's current
 * width and height. Neither method resizes the view, so callers must apply the returned size
 * themselves.
 */
package com.lanvibex.teleprnmpter.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.widget.VideoView
import com.lanvibex.teleprnmpter.ext.loge
import com.lanvibex.teleprnmpter.utils.DisplayManager

// 自定义VideoView，按视频宽高比计算等比例缩放后的显示尺寸
class RoundedVideoView : VideoView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // 计算视频缩放比例
    fun calculateVideoSize(videoWidth: Int, videoHeight: Int): Pair<Int, Int>? {
        val screenWidth: Int = DisplayManager.getScreenWidth()
        val screenHeight: Int = DisplayManager.getScreenHeight()

        val videoRatio = videoWidth.toFloat() / videoHeight
        val screenRatio = screenWidth.toFloat() / screenHeight

        // Example: a 1920x1080 video (ratio 1.78) on a 1080x2340 screen (ratio 0.46) takes the
        // first branch and gives 1080 by 607.
        val (targetWidth, targetHeight) = if (videoRatio > screenRatio) {
            // 视频比屏幕更宽，以宽度为基准
            screenWidth to (screenWidth / videoRatio).toInt()
        } else {
            // 视频比屏幕更高或等高，以高度为基准
            (screenHeight * videoRatio).toInt() to screenHeight
        }
        return Pair(targetWidth, targetHeight)
    }

    /**
     * 根据视频宽高计算其在本控件内等比例显示的尺寸，宽或高不大于0时返回null
     */
    fun adjustVideoSize(videoWidth: Int, videoHeight: Int): Size? {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return null
        }

        // 获取VideoView的宽高
        val vWidth = this.width
        // Before layout, both values are 0, so the ratio is NaN, the comparison below is false,
        // and the result is 0x0.
        val vHeight = this.height

        // 计算视频帧的宽高比
        val videoRatio = videoWidth.toFloat() / videoHeight

        // 计算容器的宽高比
        val vRatio = vWidth.toFloat() / vHeight


        // 根据视频宽高比和容器宽高比，决定视频的显示尺寸
        val (width, height) = if (vRatio > videoRatio) {
            // 容器比视频更宽，适应高度
            (vHeight * videoRatio).toInt() to vHeight
        } else {
            // 容器比视频更高或等高，适应宽度
            vWidth to (vWidth / videoRatio).toInt()
        }

        loge(this, "实际视频宽高比:${width}:${height}")
        return Size(width, height)
    }

}
