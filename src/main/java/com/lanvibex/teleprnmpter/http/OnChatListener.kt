package com.lanvibex.teleprnmpter.http

import okhttp3.sse.EventSource

/**
 * Callbacks of the AI text stream. They arrive on OkHttp's threads; each has an empty default, so a
 * listener overrides only what it shows.
 */
interface OnChatListener {
    fun onClose() {}

    fun onFailed() {}

    fun onFailed(reason: String?, originalStr: MutableList<String>?, content: String?) {}

    fun onSuccess(eventSource: EventSource?, s: String?, s1: String?, result: String?) {}

    fun onSuccess(token: String?, pseudoLang: String?, result: String?) {}
}
