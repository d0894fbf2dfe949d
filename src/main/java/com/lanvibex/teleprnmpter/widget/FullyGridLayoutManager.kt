package com.lanvibex.teleprnmpter.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * @desc: 完整显示所有行的网格布局
 * With the RecyclerView's height at wrap_content, the grid's auto-measure lays out every row, so
 * the whole grid shows inside a scrolling page.
 */
class FullyGridLayoutManager(
    context: Context,
    spanCount: Int,
    orientation: Int,
    reverseLayout: Boolean
) : GridLayoutManager(context, spanCount, orientation, reverseLayout)
