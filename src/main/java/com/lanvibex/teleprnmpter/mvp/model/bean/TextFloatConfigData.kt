/*
 * Holds one settings item with a type and name, plus defaulted values: mode 0, scroll speed 25,
 * text size 15 and no rotation. The text colour is a colour resource id rather than a colour
 * value.
 */
package com.lanvibex.teleprnmpter.mvp.model.bean

import com.lanvibex.teleprnmpter.R

data class TextFloatConfigData(
    var itemType: Int? = null,
    var name: String? = null,
    //是否同步APP设置的的配置，不同步就默认这一套
    var app_type: Int? = APP_TYPE,
    //双速恒速主播模式
    var teleprompter_speed: Int? = 0,

    //滚动速度默认25
    var scroll_speed: Int? = 25,
    //文本大小默认15
    var text_size: Int? = 15,
    //文本颜色默认白色
    var textColor: Int? = R.color.white,
    //屏幕方向
    var rotate_90: Int? = null
) {
    /**
     * These constants number the settings 0 to 5 in field order, and APP_TYPE also gives app_type
     * its default of 0.
     */
    companion object {
        //是否同步APP设置的的配置，不同步就默认这一套
        val APP_TYPE = 0
        //双速恒速主播模式
        val TELEPROMPTER_SPEED = 1
        //滚动速度默认25
        val SCROLL_SPEED = 2
        //文本大小默认15
        val TEXT_SIZE = 3
        //文本颜色默认白色
        val TEXT_COLOR = 4
        //屏幕方向
        val ROTATE_90 = 5

    }
}
