package com.lanvibex.teleprnmpter.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * @desc: 横向列表的条目间距
 * Puts spaceDp dp between items; the first item keeps its left edge.
 */
class HorizontalSpacingDecoration(private val spaceDp: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = (spaceDp * parent.resources.displayMetrics.density).toInt()
        }
    }
}
