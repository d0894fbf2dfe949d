/*
 * Immutable value for one dialogs row: id, content and wordCount.
 */
package com.lanvibex.teleprnmpter.db

data class Dialog(
    val id: Long,
    val content: String,
    val wordCount: Int
)
