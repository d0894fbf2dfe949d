/*
 * Media and settings helpers that all run against the application-wide App.context. An ImageView's
 * bitmap can be saved into the system gallery. Video outputs can be created through MediaStore on
 * Android 10 and later, or as a DCIM file exposed by FileProvider on earlier versions. Before Q,
 * refreshGallery rebuilds the DCIM path from the URI's last segment, which matches the name
 * createNewFileUri used. A codec string is kept in private SharedPreferences.
 */
package com.lanvibex.teleprnmpter.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.ImageView
import androidx.core.content.FileProvider
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.app.App
import java.io.File
import java.io.FileDescriptor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The private constructor prevents instances, so every helper is reached through the companion.
 */
class Util private constructor() {

    companion object {

        private const val TAG = "Util"

        private const val PREFS_NAME = "info.pref"

        private const val CODEC = "codec"

        private const val PARENT_PATH = "ai_ti_ci"

        /**
         * Lazy, so App.context is read on first use rather than when the companion is initialised.
         */
        private val contentResolver: ContentResolver by lazy {
            App.context.contentResolver
        }

        private fun isSdCardNormal(): Boolean {
            return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        }

        fun saveImageToSysAlbum(
            imageView: ImageView, success: () -> Unit, error: (String) -> Unit
        ) {
            // Bails out before touching the drawable when external storage is not mounted.
            if (!isSdCardNormal()) {
                error.invoke("存储设备故障")
                return
            }

            val bitmap = (imageView.drawable as BitmapDrawable).bitmap
            if (bitmap != null) {
                try {
                    // 保存图片
                    val result = MediaStore.Images.Media.insertImage(
                        App.context.contentResolver, bitmap, System.currentTimeMillis().toString(), ""
                    )
                    Log.i(TAG, "result is $result")
                    // 通知图库更新
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        // Before Q, the saved URI is broadcast to the media scanner. A null result
                        // makes Uri.parse throw, and the catch turns that into the same failure
                        // message.
                        val uri = Uri.parse(result)
                        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                        App.context.sendBroadcast(intent)
                    }
                    // insertImage gives null when the image was not saved.
                    if (result != null) success.invoke() else error.invoke("图片保存失败")
                } catch (e: Exception) {
                    e.printStackTrace()
                    error.invoke("图片保存失败")
                }
            } else {
                error.invoke("图片保存失败")
            }
        }


        fun createNewFileUri(): Uri {
            // Names follow yyyyMMdd_HHmmss_SSS plus ".mp4", so two calls in the same millisecond
            // produce the same name.
            val fileName = generateFilename("mp4")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                val contentValues = ContentValues().apply {
                    put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                    put(
                        MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + App.context.getString(R.string.app_name)
                    )
                    put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
                }
                // The insert returns a content URI under Movies/<app name>. The !! throws
                // NullPointerException if the insert yields null.
                return contentResolver.insert(collection, contentValues)!!
            } else {
                val dirStr =
                    Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_DCIM
                val dir = File(dirStr)
                if (!dir.exists()) dir.mkdirs()
                // Only a File object is built here and nothing is created on disk. getUriForFile
                // throws IllegalArgumentException if the provider's configured paths do not cover
                // DCIM.
                val file = File(dir, fileName)

                return FileProvider.getUriForFile(
                    App.context, "com.qj.tcq.provider", file
                )
            }
        }

        fun createFile(): File {
            val fileName = generateFilename("mp4")
            val outputDir: File = App.context.filesDir
            val outputFile = File(outputDir, fileName)
            // Any existing file with the same name in filesDir is replaced by a new, empty one.
            if (outputFile.exists()) outputFile.delete()
            outputFile.createNewFile()
            return outputFile
        }

        fun getFileDescriptor(uri: Uri): FileDescriptor? {
            // Opens the URI for reading and writing. A null descriptor is passed through as null.
            val pfd = contentResolver.openFileDescriptor(uri, "rw")
            return pfd?.fileDescriptor
        }

        fun refreshGallery(originalUri: Uri) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val dirStr =
                    Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_DCIM
                val dir = File(dirStr)
                val oldPath = originalUri.toString()
                val index = oldPath.lastIndexOf("/")
                val fileName = oldPath.substring(index + 1)
                val file = File(dir, fileName)
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file))
                App.context.sendBroadcast(intent)
            }
        }

        private fun generateFilename(suffix: String): String {
            val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault())
            return dateFormat.format(Date()) + "." + suffix
        }

        private fun getSharedPrefs(): SharedPreferences {
            return App.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }

        fun saveCodec(codec: String) {
            val editor = getSharedPrefs().edit()
            editor.putString(CODEC, codec)
            // apply() writes to disk in the background, but getCodec sees the new value
            // immediately.
            editor.apply()
        }

        fun getCodec(): String? {
            // Returns null until saveCodec has been called at least once.
            return getSharedPrefs().getString(CODEC, null)
        }
    }
}
