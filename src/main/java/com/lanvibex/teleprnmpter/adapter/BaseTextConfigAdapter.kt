/*
 * A multi-type list in which subclasses supply only three hooks: the row type, the field's current
 * value and a write-back. The row type picks the layout in onCreateDefViewHolder and the binding
 * in convert. Every user edit goes through change, which writes into the item and then posts that
 * same item object. The four app-icon ids are registered for child clicks, so taps on them reach
 * the host's item-child click listener instead of being handled here.
 */
package com.lanvibex.teleprnmpter.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.core.view.children
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.mvp.model.bean.TextConfigData
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus

/**
 * 提词设置列表（悬浮窗设置页与悬浮窗内共用）。每行类型对应配置项的一个字段（类型常量见 TextConfigData），
 * 改动写回该字段后把整项通过 EventBus 发出；提词模式另写 MMKV "TEXT_TYPE"（0 跟读，1 匀速滚动）。
 */
abstract class BaseTextConfigAdapter<T : Any>(data: MutableList<T>) :
    BaseQuickAdapter<T, BaseViewHolder>(0, data) {

    /**
     * Opened on first use, which only the teleprompter-mode row triggers.
     */
    private val mmkv by lazy { MMKV.defaultMMKV() }

    init {
        addChildClickViewIds(R.id.ivOpenBli, R.id.ivOpenKs, R.id.ivOpenTiktok, R.id.ivOpenXhs)
    }

    /** 行类型，即 itemType */
    abstract fun typeOf(item: T): Int

    /** 该行对应字段的当前值 */
    abstract fun valueOf(item: T): Int?

    /** 写回该行对应的字段 */
    abstract fun setValue(item: T, value: Int)

    /**
     * The subclass decides the type from the item at this position, so each setting can use its
     * own row layout.
     */
    override fun getDefItemViewType(position: Int) = typeOf(data[position])

    /**
     * Any type not listed here, including the APP_TYPE fallback of the subclasses unless it equals
     * one of these, gets the last layout.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        createBaseViewHolder(
            parent, when (viewType) {
                TextConfigData.TELEPROMPTER_SPEED -> R.layout.item_config_tel_speed
                TextConfigData.SCROLL_SPEED -> R.layout.item_config_scroll_speed
                TextConfigData.TEXT_SIZE -> R.layout.item_config_text_size
                TextConfigData.TEXT_COLOR -> R.layout.item_config_text_color
                TextConfigData.ROTATE_90 -> R.layout.item_config_rotate_90
                else -> R.layout.item_config_appt_ype
            }
        )

    /**
     * The value is written before posting, so subscribers receive the item already carrying the
     * new value.
     */
    private fun change(item: T, value: Int) {
        setValue(item, value)
        EventBus.getDefault().post(item)
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        when (typeOf(item)) {
            TextConfigData.TELEPROMPTER_SPEED -> holder.getView<RadioGroup>(R.id.rgGroup).run {
                // The listener is cleared before check() so restoring the saved mode on a recycled
                // row does not store and post it again; it is re-added afterwards.
                setOnCheckedChangeListener(null)
                // The mode is read from MMKV rather than the item because valueOf gives no value
                // for this row; a stored value other than 1, or none, checks the first button.
                check(if (mmkv.decodeInt("TEXT_TYPE", 0) == 1) R.id.rbView2 else R.id.rbView)
                setOnCheckedChangeListener { _, checkedId ->
                    val type = if (checkedId == R.id.rbView2) 1 else 0
                    mmkv.encode("TEXT_TYPE", type)
                    change(item, type)
                }
            }
            TextConfigData.SCROLL_SPEED -> bindSeekBar(holder.getView(R.id.seekScroll), item)
            TextConfigData.TEXT_SIZE -> bindSeekBar(holder.getView(R.id.seekBarTextSize), item)
            TextConfigData.TEXT_COLOR -> {
                // 每个子 View 是一个色块，背景色即所选颜色，选中的放大显示
                val swatches = holder.getView<LinearLayout>(R.id.llTextColor).children.toList()
                // Scales the chosen swatch to 1.3 on both axes and every other one back to 1;
                // passing null resets them all.
                fun mark(selected: View?) = swatches.forEach { it.scaleX = if (it == selected) 1.3f else 1f; it.scaleY = it.scaleX }
                // When no swatch colour equals the item's value, or the value is null, nothing is
                // enlarged.
                mark(swatches.find { colorOf(it) == valueOf(item) })
                swatches.forEach { swatch ->
                    swatch.setOnClickListener {
                        mark(swatch)
                        // A swatch whose background is not a plain ColorDrawable reports white
                        // through colorOf, so tapping it sends white.
                        change(item, colorOf(swatch))
                    }
                }
            }
            // rotate_90：0 向右转，其余向左转
            TextConfigData.ROTATE_90 -> {
                // This row shows no current state; each tap only writes and posts 1 or 0.
                holder.getView<View>(R.id.btnLeft).setOnClickListener { change(item, 1) }
                holder.getView<View>(R.id.btnRight).setOnClickListener { change(item, 0) }
            }
        }
    }

    private fun colorOf(swatch: View) = (swatch.background as? ColorDrawable)?.color ?: Color.WHITE

    private fun bindSeekBar(seekBar: SeekBar, item: T) {
        // The listener is removed before setting progress so the restored value is not posted back
        // as an edit.
        seekBar.setOnSeekBarChangeListener(null)
        // A null value shows as 0.
        seekBar.progress = valueOf(item) ?: 0
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags are posted, so each step of a drag writes and posts the item
                // once.
                if (fromUser) change(item, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }
}
