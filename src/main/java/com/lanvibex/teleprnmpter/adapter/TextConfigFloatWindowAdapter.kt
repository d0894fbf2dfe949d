/*
 * Maps TextFloatConfigData fields onto the base adapter's hooks. The list passed in becomes the
 * adapter's data, and a new empty list is used when none is given.
 */
package com.lanvibex.teleprnmpter.adapter

import com.lanvibex.teleprnmpter.mvp.model.bean.TextFloatConfigData

/**
 * 悬浮窗内的提词设置，改动以 TextFloatConfigData 事件发出（CameraCommonActivity 订阅）。
 */
class TextConfigFloatWindowAdapter(data: MutableList<TextFloatConfigData> = ArrayList()) :
    BaseTextConfigAdapter<TextFloatConfigData>(data) {

    /**
     * A null itemType is bound as APP_TYPE, which the base treats like any type it does not list.
     */
    override fun typeOf(item: TextFloatConfigData) = item.itemType ?: TextFloatConfigData.APP_TYPE

    /**
     * Only the scroll speed, text size and colour rows report a value; the others give null.
     */
    override fun valueOf(item: TextFloatConfigData) = when (item.itemType) {
        TextFloatConfigData.SCROLL_SPEED -> item.scroll_speed
        TextFloatConfigData.TEXT_SIZE -> item.text_size
        TextFloatConfigData.TEXT_COLOR -> item.textColor
        else -> null
    }

    override fun setValue(item: TextFloatConfigData, value: Int) {
        when (item.itemType) {
            TextFloatConfigData.TELEPROMPTER_SPEED -> item.teleprompter_speed = value
            TextFloatConfigData.SCROLL_SPEED -> item.scroll_speed = value
            TextFloatConfigData.TEXT_SIZE -> item.text_size = value
            TextFloatConfigData.TEXT_COLOR -> item.textColor = value
            TextFloatConfigData.ROTATE_90 -> item.rotate_90 = value
        }
    }
}
