/*
 * Binds one purchase record per row, and each null field shows as empty text, except that a
 * missing fee shows as ¥0, so the row never prints "null".
 */
package com.lanvibex.teleprnmpter.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.mvp.model.bean.History

/**
 * 购买记录：名称、金额、购买时间、说明。
 */
class BillsAdapter : BaseQuickAdapter<History, BaseViewHolder>(R.layout.item_bills) {
    override fun convert(holder: BaseViewHolder, item: History) {
        holder.setText(R.id.tvBillsName, item.name ?: "")
            .setText(R.id.tvBillsPrice, "¥${item.fee ?: "0"}")
            .setText(R.id.tvBillsDate, "购买时间：${item.time ?: ""}")
            .setText(R.id.tvEndDate, item.description ?: "")
    }
}
