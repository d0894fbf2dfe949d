/*
 * Scales sizes from a 1080x1920 design baseline to the real screen and reads video size and
 * duration from file metadata. init must run first: it stores the metrics dip2px takes density
 * from and the pixel sizes that scaling multiplies by, so before it scaling returns 0 and dip2px
 * throws.
 */
package com.lanvibex.teleprnmpter.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.util.DisplayMetrics
import kotlin.math.max
import kotlin.math.min

object DisplayManager {

    private var screenWidth = 0
    private var screenHeight = 0
    private var screenDpi: Int? = null
    private var displayMetrics: DisplayMetrics? = null

    /**
     * Rounds to nearest by adding 0.5 before truncating: 10 dp at density 2.75 gives 27.5 + 0.5 =
     * 28 px.
     */
    fun dip2px(dp: Int): Int {
        val scale: Float = displayMetrics?.density!!
        return (dp.toFloat() * scale + 0.5f).toInt()
    }

    fun init(context: Context) {
        displayMetrics = context.resources.displayMetrics
        screenWidth = displayMetrics?.widthPixels ?: 0
        screenHeight = displayMetrics?.heightPixels ?: 0
        screenDpi = displayMetrics?.densityDpi
    }

    fun getScreenWidth(): Int {
        return screenWidth
    }

    fun getScreenHeight(): Int {
        return screenHeight
    }

    fun getPaintSize(size: Int): Int {
        return getRealHeight(size)
    }

    private const val STANDARD_WIDTH = 1080
    private const val STANDARD_HEIGHT = 1920

    fun getRealHeight(height: Int): Int {
        return getRealHeight(height, STANDARD_HEIGHT.toFloat())
    }

    /**
     * Divides first so the ratio stays fractional: 960 at a 1920 baseline on a 2400 px screen
     * gives 0.5 * 2400 = 1200.
     */
    fun getRealHeight(height: Int, standardHeight: Float): Int {
        return (height.toFloat().div(standardHeight) * getScreenHeight()).toInt()
    }

    fun getRealWidth(width: Int, standardWidth: Float): Int {
        return (width.div(standardWidth) * getScreenWidth()).toInt()
    }

    fun getRealWidth(width: Int): Int {
        return getRealWidth(width, STANDARD_WIDTH.toFloat())
    }


    /**
     * Orders the sides by the portrait flag rather than by the stored values, missing metadata
     * becomes 0, and any failure returns null.
     */
    fun getVideoDimensions(videoPath: String, portrait: Boolean): Pair<Int, Int>? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(videoPath)
            val width =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
                    ?: 0
            val height =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
                    ?: 0

            // 判定视频的方向
            if (portrait) {
                // 竖屏视频，返回宽度和高度
                Pair(min(width, height), max(width, height))
            } else {
                // 横屏视频，返回宽度和高度
                Pair(max(width, height), min(width, height))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            retriever.release()
        }
    }

    fun getVideoDurationInMicroseconds(videoPath: String): Long {
        val retriever = MediaMetadataRetriever()
        // Without a catch, a failing setDataSource propagates to the caller after release.
        return try {
            retriever.setDataSource(videoPath)
            val duration =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                    ?: 0L
            // For example 12345 ms becomes 12345000; missing or non-numeric duration gives 0.
            duration * 1000  // 将毫秒转换为微秒
        } finally {
            retriever.release()
        }
    }
}
