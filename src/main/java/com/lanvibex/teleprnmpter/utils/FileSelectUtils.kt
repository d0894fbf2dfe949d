package com.lanvibex.teleprnmpter.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.fragment.app.Fragment
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.app.App
import com.lanvibex.teleprnmpter.ext.loge
import com.lanvibex.teleprnmpter.ext.showMsgToast
import java.io.File
import java.io.FileOutputStream

/**
 * 文件选择、读取与保存到相册
 */
object FileSelectUtils {

    /**
     * openMediaPicker 的请求码，结果回到 Fragment.onActivityResult
     */
    const val PICK_MEDIA_REQUEST_CODE = 2001

    /**
     * OCR 图片的最长边（像素）
     */
    private const val MAX_IMAGE_SIDE = 2048

    /**
     * 选择一个音频或视频文件
     */
    fun openMediaPicker(fragment: Fragment) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("audio/*", "video/*"))
        }
        fragment.startActivityForResult(intent, PICK_MEDIA_REQUEST_CODE)
    }

    /**
     * 选择结果对应的文件（content:// 会复制到缓存目录），没有结果时为 null
     */
    fun resultData(data: Intent?, activity: Activity): File? {
        // A null Intent, or one without data, gives null before any file work.
        val uri = data?.data ?: return null
        return getFileFromUri(activity, uri)
    }

    /**
     * 选择的视频取一帧，音频取内嵌封面；都没有时为 null
     */
    fun audioOrVideoThumbnail(activity: Activity, data: Intent?): Bitmap? {
        val uri = data?.data ?: return null
        // Tries the video frame first; only when that yields null is the embedded cover decoded.
        // Each attempt opens and releases its own retriever.
        return getVideoThumbnail(activity, uri) ?: retrieve(activity, uri) { retriever ->
            retriever.embeddedPicture?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        }
    }

    /**
     * 视频第一帧附近的画面
     */
    fun getVideoThumbnail(context: Context, uri: Uri): Bitmap? {
        return retrieve(context, uri) { it.frameAtTime }
    }

    /**
     * 视频时长（毫秒），读不到时为 0
     */
    fun getVideoDurationWithMetadataRetriever(path: String): Long {
        return retrieve(App.context, Uri.fromFile(File(path))) {
            it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
        } ?: 0L
    }

    /**
     * file:// 或无 scheme 的路径直接对应文件；content:// 复制到缓存目录后返回副本
     */
    fun getFileFromUri(context: Context, uri: Uri): File? {
        return when (uri.scheme) {
            // A Uri with no scheme is treated as a plain file path; any scheme other than file or
            // content gives null.
            null, ContentResolver.SCHEME_FILE -> uri.path?.let { File(it) }
            ContentResolver.SCHEME_CONTENT -> copyToCache(context, uri)
            else -> null
        }
    }

    /**
     * 按比例缩小到最长边不超过 MAX_IMAGE_SIDE，并以 JPEG 存到缓存目录；解码失败时为 null
     */
    fun compressAndResizeImage(path: String): File? {
        // The first pass reads only the dimensions, without allocating pixels. A file that does
        // not decode as an image leaves them at 0 or -1, so the method returns null.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) return null
        var sampleSize = 1
        // Doubles sampleSize while the long side divided by it still exceeds 4096, twice the
        // limit. For example, with a 10000 px side: 10000/1 and 10000/2 exceed 4096, and 10000/4 =
        // 2500 does not, so sampleSize is 4.
        while (maxOf(options.outWidth, options.outHeight) / sampleSize > MAX_IMAGE_SIDE * 2) {
            sampleSize *= 2
        }
        val decoded = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply {
            inSampleSize = sampleSize
        }) ?: return null
        // inSampleSize only halves, so the exact limit is reached by a final scale.
        val scale = MAX_IMAGE_SIDE.toFloat() / maxOf(decoded.width, decoded.height)
        // Continuing the example, a 2500 px side gives scale 0.8192 and is scaled to 2048. An
        // image already at or under 2048 has scale of 1 or more and is kept as decoded.
        val bitmap = if (scale < 1f) {
            // coerceAtLeast(1) keeps a very thin image from scaling one side down to 0 pixels.
            Bitmap.createScaledBitmap(
                decoded,
                (decoded.width * scale).toInt().coerceAtLeast(1),
                (decoded.height * scale).toInt().coerceAtLeast(1),
                true
            )
        } else decoded
        // The millisecond timestamp gives each call its own file in cacheDir, written as JPEG at
        // quality 85.
        val file = File(App.context.cacheDir, "compress_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        return file
    }

    /**
     * 图片存入系统相册 Pictures/<应用名>，结果以 Toast 提示
     */
    fun savePhotoToAlbum(bitmap: Bitmap, context: Context) {
        val fileName = "IMG_${System.currentTimeMillis()}.png"
        val album = context.getString(R.string.app_name)
        // Any exception in either branch becomes false and leads to the failure toast.
        val saved = try {
            // On Q and later, a MediaStore row is inserted under Pictures/album and the image is
            // written into its stream. Older versions write a file in the public Pictures
            // directory and ask the media scanner to index it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + album)
                }
                val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                // True only when the row was created, a stream opened and compress reported
                // success. A null stream makes the expression null, which is not == true, so the
                // result is false.
                uri != null && context.contentResolver.openOutputStream(uri)?.use {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                } == true
            } else {
                val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), album)
                dir.mkdirs()
                val file = File(dir, fileName)
                val ok = FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
                ok
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        showMsgToast(if (saved) "已保存到相册" else "保存失败")
    }

    /**
     * 视频复制到系统相册 Movies/<albumName>
     */
    fun saveVideoToGallery(context: Context, file: File, albumName: String) {
        // A missing source returns quietly, with no toast.
        if (!file.exists()) return
        val fileName = file.name
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + albumName)
                put(MediaStore.Video.Media.IS_PENDING, 1)
            }
            val resolver = context.contentResolver
            // If the row cannot be inserted, nothing is copied and no pending flag is left to
            // clear.
            val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) ?: return
            resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
            // Cleared once the copy is complete, so the gallery never shows a half-written file.
            values.clear()
            values.put(MediaStore.Video.Media.IS_PENDING, 0)
            resolver.update(uri, values, null, null)
        } else {
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), albumName)
            dir.mkdirs()
            val target = File(dir, fileName)
            // Passing true replaces any file of the same name already in the album.
            file.copyTo(target, true)
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)))
        }
    }

    private fun copyToCache(context: Context, uri: Uri): File? {
        val resolver = context.contentResolver
        // Without a display name, the name is built from the time and the MIME type's extension.
        // For example, a video/mp4 source becomes file_<millis>.mp4; an unknown type gets no
        // extension.
        val name = queryDisplayName(context, uri) ?: run {
            val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri))
            "file_${System.currentTimeMillis()}" + (ext?.let { ".$it" } ?: "")
        }
        // A prefix keeps the copy apart from a source that is itself in the cache (the camera's photo).
        val file = File(context.cacheDir, "copy_$name")
        return try {
            // A provider that returns no stream gives null. The exception path also gives null,
            // after logging.
            val input = resolver.openInputStream(uri) ?: return null
            // use closes both streams, even when the copy throws.
            input.use { FileOutputStream(file).use { out -> it.copyTo(out) } }
            file
        } catch (e: Exception) {
            loge(this, "复制文件失败 ${e.message}")
            null
        }
    }

    private fun queryDisplayName(context: Context, uri: Uri): String? {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) {
                val index = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // substringAfterLast('/') drops any path part of the display name, so the copy
                // lands directly in cacheDir. For example, a/b.mp4 becomes b.mp4.
                if (index >= 0) return it.getString(index)?.substringAfterLast('/')
            }
        }
        return null
    }

    /**
     * Opens uri, runs block and always releases the retriever in finally. A failure in
     * setDataSource or in block is logged and gives null, so callers only ever see a value or
     * null.
     */
    private fun <T> retrieve(context: Context, uri: Uri, block: (MediaMetadataRetriever) -> T?): T? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            block(retriever)
        } catch (e: Exception) {
            loge(this, "读取媒体信息失败 ${e.message}")
            null
        } finally {
            retriever.release()
        }
    }
}
