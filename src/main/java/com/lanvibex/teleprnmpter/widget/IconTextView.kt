package com.lanvibex.teleprnmpter.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * @desc: 浮窗上的图标按钮（图标加文字）
 * The float views only click it, touch it and show or hide it, so it adds nothing to a text view.
 */
class IconTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr)
