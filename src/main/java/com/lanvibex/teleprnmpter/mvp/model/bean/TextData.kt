/*
 * Holds nullable url, task id, status and result strings, all null by default.
 */
package com.lanvibex.teleprnmpter.mvp.model.bean

data class TextData(
    var url: String? = null,
    var taskId: String? = null,
    var status: String? = null,
    var result: String? = null
)
