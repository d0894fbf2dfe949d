/*
 * Shows one price plan per row, and the selected row is drawn through its isSelected state.
 */
package com.lanvibex.teleprnmpter.adapter

import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.mvp.model.bean.ChargeInfo
import java.text.DecimalFormat

/**
 * 会员价格：标题、优惠价、划线原价、立省金额；selectIndex 项 isSelected 高亮，默认选第一项。
 */
class MemberCenterPriceAdapter(layoutResId: Int) : BaseQuickAdapter<ChargeInfo, BaseViewHolder>(layoutResId) {
    var selectIndex = 0

    override fun convert(holder: BaseViewHolder, item: ChargeInfo) {
        val price = item.price?.toDoubleOrNull() ?: 0.0
        // Both prices are parsed as doubles: a missing or non-numeric price counts as 0, and a
        // missing promotion price equals the price, which makes the saving 0.
        val promotion = item.promotionPrice?.toDoubleOrNull() ?: price
        holder.setText(R.id.tvYearVip, item.title ?: "")
            .setText(R.id.tvPrice, "¥${item.promotionPrice ?: ""}")
            .setText(R.id.tvOriginalPrice, "¥${item.price ?: ""}")
            .setText(R.id.tvSaveMoney, "立省${DecimalFormat("0.##").format(price - promotion)}元")
        // The strike-through flag is OR-ed in, so rebinding a recycled row keeps it and leaves the
        // other paint flags untouched.
        holder.getView<TextView>(R.id.tvOriginalPrice).run { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        // Selection is applied only when a row binds, so after changing selectIndex the caller has
        // to refresh the rows.
        holder.itemView.isSelected = holder.layoutPosition == selectIndex
    }
}
