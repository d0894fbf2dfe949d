/*
 * Complaint status and description pair, both nullable strings defaulting to null.
 */
package com.lanvibex.teleprnmpter.mvp.model.bean

data class ComplaintData(
    var status: String? = null,
    var descinfo: String? = null
)
