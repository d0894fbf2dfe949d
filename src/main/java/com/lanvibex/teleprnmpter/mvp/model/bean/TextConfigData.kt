/*
 * Holds nullable text display settings; textColor defaults to a color resource id, not a color
 * value.
 */
package com.lanvibex.teleprnmpter.mvp.model.bean

import com.lanvibex.teleprnmpter.R

data class TextConfigData(
    var itemType: Int? = null,
    var name: String? = null,
    var app_type: Int? = 0,
    var teleprompter_speed: Int? = 0,
    var scroll_speed: Int? = 25,
    var text_size: Int? = 15,
    var textColor: Int? = R.color.white,
    var rotate_90: Int? = null,
) {
    /**
     * Numbers 0 to 5 follow the field order app_type through rotate_90.
     */
    companion object {
        val APP_TYPE = 0
        val TELEPROMPTER_SPEED = 1
        val SCROLL_SPEED = 2
        val TEXT_SIZE = 3
        val TEXT_COLOR = 4
        val ROTATE_90 = 5
    }

}
