/*
 * Each row shows a benefit name and, when CommonDataUtil.memberTool holds a drawable for that
 * name, sets it as the icon; with no entry the icon is not set on this bind.
 */
package com.lanvibex.teleprnmpter.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.utils.CommonDataUtil

/**
 * 会员权益：名称与 CommonDataUtil.memberTool 中的图标。
 */
class MemberToolAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvToolName, item)
        CommonDataUtil.memberTool[item]?.let { holder.setImageResource(R.id.ivToolsIcon, it) }
    }
}
