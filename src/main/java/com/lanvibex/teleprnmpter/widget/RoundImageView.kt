/*
 * onDraw sets the reused bounds and path to the current width and height, clips the canvas to the
 * rounded rectangle, draws the image inside it and restores the canvas for later drawing.
 */
package com.lanvibex.teleprnmpter.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * @desc: 圆角图片
 * The image is clipped to the view's bounds with 12 dp corners.
 */
class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Converted to pixels once, when the view is built; on a density 3 screen the 12 dp corners
     * become 36 px.
     */
    private val radius = 12 * resources.displayMetrics.density
    private val clipPath = Path()
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
    }
}
