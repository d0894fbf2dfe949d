/*
 * Bundles optional content, prompt id and condition strings, all null by default.
 */
package com.lanvibex.teleprnmpter.mvp.model.bean

data class RequestAITextData(
    var content: String? = null,
    var promptId: String? = null,
    var conditions: List<String>? = null,
)
