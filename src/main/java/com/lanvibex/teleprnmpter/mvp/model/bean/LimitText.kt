/*
 * Holds a single nullable status string, defaulting to null.
 */
package com.lanvibex.teleprnmpter.mvp.model.bean

data class LimitText(
    var status: String? = null
)
