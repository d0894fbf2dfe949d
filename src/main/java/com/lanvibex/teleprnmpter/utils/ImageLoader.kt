/*
 * Center-crops a bitmap into an ImageView and rounds its corners.
 */
package com.lanvibex.teleprnmpter.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

object ImageLoader {

    /**
     * 加载圆角图片，radius 单位为 dp
     */
    fun loadRoundImg(context: Context, bitmap: Bitmap, imageView: ImageView, radius: Float) {
        // RoundedCorners rejects a zero radius, so 0 dp still rounds by 1 px.
        Glide.with(context)
            .load(bitmap)
            .transform(CenterCrop(), RoundedCorners(CommonUtil.dp2px(radius).coerceAtLeast(1)))
            .into(imageView)
    }
}
