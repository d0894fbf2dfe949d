/*
 * Maps TextConfigData fields onto the base adapter's hooks, starting from an empty list. The
 * teleprompter-mode and rotation rows report no current value, and a write for a type not listed
 * here changes nothing.
 */
package com.lanvibex.teleprnmpter.adapter

import com.lanvibex.teleprnmpter.mvp.model.bean.TextConfigData

/**
 * 悬浮窗设置页的提词设置，改动以 TextConfigData 事件发出（FloatingWindowActivity 订阅）。
 */
class TextConfigAdapter : BaseTextConfigAdapter<TextConfigData>(ArrayList()) {

    /**
     * A null itemType is bound as APP_TYPE.
     */
    override fun typeOf(item: TextConfigData) = item.itemType ?: TextConfigData.APP_TYPE

    override fun valueOf(item: TextConfigData) = when (item.itemType) {
        TextConfigData.SCROLL_SPEED -> item.scroll_speed
        TextConfigData.TEXT_SIZE -> item.text_size
        TextConfigData.TEXT_COLOR -> item.textColor
        else -> null
    }

    override fun setValue(item: TextConfigData, value: Int) {
        when (item.itemType) {
            TextConfigData.TELEPROMPTER_SPEED -> item.teleprompter_speed = value
            TextConfigData.SCROLL_SPEED -> item.scroll_speed = value
            TextConfigData.TEXT_SIZE -> item.text_size = value
            TextConfigData.TEXT_COLOR -> item.textColor = value
            TextConfigData.ROTATE_90 -> item.rotate_90 = value
        }
    }
}
