package com.lanvibex.teleprnmpter.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * @desc: 纵向列表的条目间距
 * Puts spaceDp dp between rows; the first row keeps its top.
 */
class VerticalItemDecoration(private val spaceDp: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = (spaceDp * parent.resources.displayMetrics.density).toInt()
        }
    }
}
