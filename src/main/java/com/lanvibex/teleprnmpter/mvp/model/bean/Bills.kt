package com.lanvibex.teleprnmpter.mvp.model.bean

/**
 * 账单记录: status "0" carries the bill history.
 */
data class Bills(
    var status: String? = null,
    var history: MutableList<History>? = null
)
