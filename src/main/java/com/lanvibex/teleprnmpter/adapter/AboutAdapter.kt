/*
 * Binds each About entry name to the tvName text of an item_about row, and the string itself is
 * the whole row model.
 */
package com.lanvibex.teleprnmpter.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanvibex.teleprnmpter.R

/**
 * 关于我们的条目，名称即 CommonDataUtil.startActivityByName 的键。
 */
class AboutAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_about) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvName, item)
    }
}
