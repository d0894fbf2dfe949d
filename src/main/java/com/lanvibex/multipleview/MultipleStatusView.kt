package com.lanvibex.multipleview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 多状态布局的容器（加载中、空、错误、内容），页面只用到点击重试。
 */
class MultipleStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
