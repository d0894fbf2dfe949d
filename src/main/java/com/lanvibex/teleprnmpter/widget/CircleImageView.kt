/*
 * Each draw rebuilds one reused path from the current size, clips the canvas to it, lets the image
 * view draw inside the clip, then restores the canvas for whatever draws next.
 */
package com.lanvibex.teleprnmpter.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * @desc: 圆形图片（头像）
 * The image is clipped to the largest circle centred in the view.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()

    override fun onDraw(canvas: Canvas) {
        clipPath.reset()
        // The radius follows the shorter side: a 200 x 100 view gets a circle at (100, 50) with
        // radius 50, and the rest is left undrawn.
        clipPath.addCircle(width / 2f, height / 2f, minOf(width, height) / 2f, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
    }
}
