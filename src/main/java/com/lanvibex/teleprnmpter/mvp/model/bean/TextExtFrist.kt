/*
 * Carries a nullable code, message and plain string payload, all defaulting to null.
 */
package com.lanvibex.teleprnmpter.mvp.model.bean

data class TextExtFrist(
    var code: Int? = null,
    val msg: String? = null,
    val data: String? = null

)
