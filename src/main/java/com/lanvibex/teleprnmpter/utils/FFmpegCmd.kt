/*
 * Crops videos and extracts MP3 audio by running FFmpeg-style jobs through EpEditor. cropVideo
 * takes a filter expression from the caller, while cropVideoCenter works out a centered crop
 * rectangle from the source size with calculateCropRegion and builds the filter with EpVideo. Both
 * crop methods pass editor callbacks on to the caller's lambdas through coroutines. video2Mp3
 * calls its lambdas directly from the editor's callbacks. The object holds no fields, so calls
 * share no state.
 */
package com.lanvibex.teleprnmpter.utils

import VideoHandle.EpEditor
import VideoHandle.EpVideo
import VideoHandle.OnEditorListener
import android.graphics.Rect
import com.lanvibex.teleprnmpter.ext.loge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FFmpegCmd {



    /**
     * 计算裁剪区域（居中适配）
     */
    private fun calculateCropRegion(
        originalWidth: Int,
        originalHeight: Int,
        targetRatio: Float
    ): Rect {
        val width = originalWidth.toFloat()
        val height = originalHeight.toFloat()
        val croppedWidth: Float
        val croppedHeight: Float

        // Compares the source aspect ratio with the target. For 1920x1080 and 0.5625, 1.78 >
        // 0.5625, so the width shrinks to 0.5625*1080 = 607.5 and the full height of 1080 is kept.
        if (width / height > targetRatio) {
            // 原始视频较宽，需要裁剪左右
            croppedWidth = targetRatio * height
            croppedHeight = height
        } else {
            // 原始视频较高，需要裁剪上下
            croppedHeight = width / targetRatio
            croppedWidth = width
        }
        // Offsets are truncated toward zero. In the example, left = (1920-607.5)/2 = 656.25 → 656,
        // and right = (656+607.5) → 1263.
        val left = ((width - croppedWidth) / 2).toInt()
        val top = ((height - croppedHeight) / 2).toInt()
        return Rect(left, top, (left + croppedWidth).toInt(), (top + croppedHeight).toInt())
    }



    fun cropVideo(
        inputPath: String,
        outputPath: String,
        calculateCropParams: String,
        isPortrait: Boolean,
        onComplete: () -> Unit,  // 完成回调
        onFailure: () -> Unit,   // 错误回调
        onProgress: (Float) -> Unit // 进度回调
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            // 横屏视频额外旋转90度
            val rotate = if (isPortrait) "" else ",transpose=1"
            // calculateCropParams is inserted unquoted after -vf, so it must be a complete filter
            // expression. The comma-prefixed transpose is chained after it, so rotation happens
            // after cropping. The paths are quoted so they can contain spaces.
            val command =
                "-i \"$inputPath\" -vf $calculateCropParams$rotate \"$outputPath\""

            loge("裁剪视频命令:$command")
            EpEditor.execCmd(
                command,
                DisplayManager.getVideoDurationInMicroseconds(inputPath),
                object : OnEditorListener {
                    override fun onSuccess() {
                        loge("onSuccess")
                        // These launches use the receiver scope of the outer coroutine, which was
                        // started on Dispatchers.Main.
                        launch {
                            onComplete.invoke()
                        }
                    }

                    override fun onFailure() {
                        loge("onFailure")
                        launch {
                            onFailure.invoke()
                        }
                    }

                    override fun onProgress(progress: Float) {
                        loge("onProgress->$progress")
                        launch {
                            onProgress.invoke(progress)
                        }
                    }
                })
        }

    }

    /** 按目标比例居中裁剪视频 */
    fun cropVideoCenter(
        inputPath: String,
        outputPath: String,
        targetRatio: Float,  // 目标比例，如9:16=0.5625
        onComplete: () -> Unit,
        onFailure: () -> Unit,
        onProgress: (Float) -> Unit
    ) {
        // 获取原始视频尺寸
        val dim = DisplayManager.getVideoDimensions(inputPath, true)
        // If the dimensions are missing, 0 is used. Then 0/0 gives NaN, the comparison is false,
        // and the crop region becomes Rect(0,0,0,0).
        val originalWidth = dim?.first ?: 0
        val originalHeight = dim?.second ?: 0

        loge("视频:W:${originalWidth}  H:${originalHeight}  时长${FileSelectUtils.getVideoDurationWithMetadataRetriever(inputPath)}")

        // 计算裁剪区域
        val cropRegion = calculateCropRegion(
            originalWidth, originalHeight, targetRatio
        )

        // 使用EpVideo构建滤镜
        val epVideo = EpVideo(inputPath).apply {
            // Rect.width()/height() are right-left and bottom-top, so the example crops 607x1080
            // at offset (656,0).
            crop(
                cropRegion.width().toFloat(),
                cropRegion.height().toFloat(),
                cropRegion.left.toFloat(),
                cropRegion.top.toFloat()
            )
        }

        // 构建输出选项
        val outputOption = EpEditor.OutputOption(outputPath)

        // 执行裁剪
        EpEditor.exec(epVideo, outputOption, object : OnEditorListener {
            override fun onSuccess() {
                // Each callback starts a new GlobalScope coroutine and switches to Main, so the
                // caller's lambdas run on the main thread.
                GlobalScope.launch {
                    withContext(Dispatchers.Main) { onComplete.invoke() }
                }
            }

            override fun onFailure() {
                GlobalScope.launch {
                    withContext(Dispatchers.Main) { onFailure.invoke() }
                }
            }

            override fun onProgress(progress: Float) {
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        onProgress.invoke(
                            progress
                        )
                    }
                }
            }
        })
    }


    /** 视频转mp3 */
    fun video2Mp3(mp4Url: String, onSuccess: () -> Unit, onFailure: () -> Unit = {}) {
        // The suffix is appended to the whole input path, so "a.mp4" becomes "a.mp4_v_2_m.mp3".
        // The -y flag overwrites any existing file.
        val dst = "$mp4Url" + "_v_2_m.mp3"
        // 转成16kHz双声道mp3
        val command = " -i \"" + mp4Url + "\" -ar 16000 -ac 2 -acodec libmp3lame -q:a 4 " + "-y \"" + dst + "\""
        // A duration of 0 is passed, and onProgress below does nothing.
        EpEditor.execCmd(command, 0, object : OnEditorListener {
            // Unlike the crop methods, this calls the caller's lambda on whatever thread the
            // editor reports from.
            override fun onSuccess() {
                onSuccess.invoke()
            }

            // Progress is ignored; a failure is passed on to onFailure.
            override fun onFailure() {
                onFailure.invoke()
            }

            override fun onProgress(progress: Float) {

            }
        })
    }

}
