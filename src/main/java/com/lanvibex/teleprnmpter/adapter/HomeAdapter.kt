/*
 * The row layout is passed in by the caller and has to contain tvContent and tvCount, which
 * convert sets on every bind; wordCount is shown as the number followed by 字, so 120 becomes 120字.
 */
package com.lanvibex.teleprnmpter.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.db.Dialog

/**
 * 首页台词列表：内容、字数，拍摄/删除/悬浮提词按钮交给 setOnItemChildClickListener。
 */
class HomeAdapter(layoutResId: Int) : BaseQuickAdapter<Dialog, BaseViewHolder>(layoutResId) {
    init {
        addChildClickViewIds(R.id.btCamera, R.id.btDelete, R.id.btFloat)
    }

    override fun convert(holder: BaseViewHolder, item: Dialog) {
        holder.setText(R.id.tvContent, item.content)
            .setText(R.id.tvCount, "${item.wordCount}字")
    }
}
