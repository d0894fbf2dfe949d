/*
 * Implements PictureSelector's image engine on Glide as one shared instance. Each call first drops
 * requests whose context is a finished or destroyed activity, then builds a Glide request bound to
 * that context. The load variants differ only in target size and transforms, and pause and resume
 * act on that context's requests.
 */
package com.lanvibex.teleprnmpter.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper

/**
 * PictureSelector 的 Glide 图片加载引擎，也用于页面里的网络图片。
 */
class GlideEngine private constructor() : ImageEngine {

    companion object {
        /**
         * Built lazily on the first createGlideEngine call; lazy's default synchronized mode gives
         * every caller the same instance.
         */
        private val instance by lazy { GlideEngine() }

        @JvmStatic
        fun createGlideEngine(): GlideEngine = instance
    }

    /**
     * 加载图片
     */
    override fun loadImage(context: Context, url: String?, imageView: ImageView) {
        // A finished or destroyed activity makes Glide throw, so such requests are skipped.
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        Glide.with(context).load(url).into(imageView)
    }

    /**
     * 加载指定最大宽高的图片（预览）
     */
    override fun loadImage(context: Context, imageView: ImageView, url: String?, maxWidth: Int, maxHeight: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        // Decodes for a maxWidth x maxHeight target rather than for the view's measured size.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
    }

    /**
     * 加载相册目录封面
     */
    override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        // A 180 x 180 target scaled by sizeMultiplier 0.5 loads a 90 x 90 bitmap, which is
        // center-cropped before its corners are rounded by 8 px.
        Glide.with(context).asBitmap().load(url).override(180, 180).sizeMultiplier(0.5f)
            .transform(CenterCrop(), RoundedCorners(8)).into(imageView)
    }

    /**
     * 加载列表里的图片
     */
    override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
    }

    override fun pauseRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        Glide.with(context).resumeRequests()
    }
}
