/*
 * getItemOffsets sets aside one pixel below each row, and onDraw paints a rectangle into that gap
 * from the list's left padding to its right padding. Both use the same position test, so a line is
 * drawn only where space was reserved.
 */
package com.lanvibex.teleprnmpter.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * @desc: 列表分割线
 * A 1 px line under every row but the last.
 */
class RecyclerViewItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * #33FFFFFF is white with alpha 0x33 (51 of 255), about a fifth opaque, so the line only
     * faintly lightens a dark background.
     */
    private val paint = Paint().apply { color = Color.parseColor("#33FFFFFF") }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.bottom = 1
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Views being added or removed report NO_POSITION and get no line, and the last item
            // is skipped so nothing hangs below the list.
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue
            val top = child.bottom.toFloat()
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + 1, paint)
        }
    }
}
