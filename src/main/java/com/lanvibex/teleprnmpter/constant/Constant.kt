package com.lanvibex.teleprnmpter.constant

import com.lanvibex.teleprnmpter.app.App
import java.io.File

object Constant {

    /**
     * 相册中保存视频的文件夹名
     */
    const val FILE_NAME = "teleprompter"

    /**
     * Folder of recorded clips in the app's external files; created on read, so callers can make
     * one folder level below it.
     */
    val VIDEOTEMP: String
        get() = (App.context.getExternalFilesDir("videotemp")
            ?: File(App.context.filesDir, "videotemp").apply { mkdirs() }).path

    /**
     * Folder of the saved device id. Only saving the id creates it, so its existence means the
     * file is there.
     */
    val devicePath: String
        get() = File(App.context.getExternalFilesDir(null) ?: App.context.filesDir, "device").path

    val deviceFileName: String
        get() = File(devicePath, "device_id").path
}
