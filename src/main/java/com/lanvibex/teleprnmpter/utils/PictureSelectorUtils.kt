/*
 * Gets images in two ways: PictureSelector's gallery with the shared Glide engine, which returns
 * picks through a lambda, and the system camera, whose photo lands in a FileProvider URI under the
 * cache folder.
 */
package com.lanvibex.teleprnmpter.utils

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File

object PictureSelectorUtils {

    /**
     * openCamera 的请求码，拍照结果回到 Activity.onActivityResult
     */
    const val REQUEST_CAMERA = 1000

    /**
     * Must match a FileProvider authority declared for the app, or getUriForFile throws
     * IllegalArgumentException.
     */
    private const val AUTHORITY = "com.qj.tcq.fileprovider"

    /**
     * 从相册选图，最多 max 张；selected 为已选的图片，选完后把全部结果交给 callback
     */
    fun openGallery(
        activity: Activity,
        max: Int,
        selected: ArrayList<LocalMedia>,
        callback: (ArrayList<LocalMedia>) -> Unit
    ) {
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(max)
            .setSelectedData(selected)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null result is passed on as an empty list; cancelling never calls
                    // callback.
                    callback(result ?: arrayListOf())
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * 系统相机拍照，照片写入缓存目录，Uri 放在 MediaStore.EXTRA_OUTPUT（"output"）
     */
    fun openCamera(activity: Activity) {
        // A millisecond timestamp gives each capture its own name. The file is not created here;
        // the camera app writes it through the URI.
        val file = File(activity.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
        val uri = FileProvider.getUriForFile(activity, AUTHORITY, file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, uri)
            // Grants the camera app access to the provider URI.
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivityForResult(intent, REQUEST_CAMERA)
    }
}
