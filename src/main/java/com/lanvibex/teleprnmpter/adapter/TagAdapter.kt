/*
 * convert casts itemView to TextView, so the root of the given layout has to be one; the highlight
 * follows selectIndex only when a row binds.
 */
package com.lanvibex.teleprnmpter.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 文案风格标签；根布局就是 TextView。selectIndex 为负表示未选，选中项 isSelected 高亮。
 */
class TagAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
    var selectIndex = -1

    override fun convert(holder: BaseViewHolder, item: String) {
        (holder.itemView as TextView).text = item
        holder.itemView.isSelected = holder.layoutPosition == selectIndex
    }
}
