package com.lanvibex.teleprnmpter.http

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * A Handler held as a field instead of subclassed, so no anonymous Handler subclass keeps its
 * outer screen alive. Owners drop pending work with removeCallbacksAndMessages(null) when they go.
 * The Callback form runs on the main thread, where all its owners live.
 */
class WeakHandler private constructor(private val handler: Handler) {

    constructor(looper: Looper) : this(Handler(looper))

    constructor(callback: Handler.Callback) : this(Handler(Looper.getMainLooper(), callback))

    fun post(r: Runnable): Boolean = handler.post(r)

    fun postDelayed(r: Runnable, delayMillis: Long): Boolean = handler.postDelayed(r, delayMillis)

    fun sendMessage(msg: Message): Boolean = handler.sendMessage(msg)

    fun sendEmptyMessage(what: Int): Boolean = handler.sendEmptyMessage(what)

    fun removeCallbacksAndMessages(token: Any?) = handler.removeCallbacksAndMessages(token)
}
