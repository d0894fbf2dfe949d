/*
 * Each row shows the name and whatever is stored under that name in CommonDataUtil.activityMap,
 * turned into text with toString; a name with no entry, or a null value, shows empty.
 */
package com.lanvibex.teleprnmpter.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.utils.CommonDataUtil

/**
 * 联系我们：名称与 CommonDataUtil.activityMap 中登记的值（电话、时间、邮箱）。
 */
class ContactUsAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_contact_us) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvName, item)
            .setText(R.id.tvValue, CommonDataUtil.activityMap[item]?.toString() ?: "")
    }
}
