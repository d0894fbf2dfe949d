package com.lanvibex.teleprnmpter.mvp.model.bean

/**
 * One recorded clip: its file and its length as the timer showed it (mm:ss).
 */
data class CameraVideoData(
    var videoPath: String? = null,
    var duration: String? = null
)
