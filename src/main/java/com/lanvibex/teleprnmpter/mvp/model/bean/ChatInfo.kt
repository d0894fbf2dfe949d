/*
 * Mutable chat record whose data field nests another ChatInfo, so one instance can wrap a second
 * with the same fields.
 */
package com.lanvibex.teleprnmpter.mvp.model.bean

class ChatInfo(
) {
    var id: String? = null
    var data: ChatInfo? = null
    var code: Int = 0
    var message: String? = null
    var answer: String? = null
    var question: String? = null
    var illegalTexts: List<String>? = null
    var results: List<String>? = null
    var outputContent: String? = null
}
