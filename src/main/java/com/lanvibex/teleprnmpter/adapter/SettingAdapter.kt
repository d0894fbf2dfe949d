/*
 * Binds each settings entry name to the tvName text of an item_about row, and the string is the
 * whole row model.
 */
package com.lanvibex.teleprnmpter.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanvibex.teleprnmpter.R

/**
 * 账号设置的条目；与关于我们同一行样式。
 */
class SettingAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_about) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvName, item)
    }
}
