package com.lanvibex.teleprnmpter.mvp.model.bean

/**
 * One customer-service user-data item; Gson leaves out the null index and label.
 */
data class KFBean(
    var index: Int? = null,
    var key: String? = null,
    var label: String? = null,
    var value: String? = null
) {
    constructor(key: String, value: String) : this(null, key, null, value)
}
