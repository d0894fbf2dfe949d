package com.lanvibex.teleprnmpter.http

import com.google.gson.Gson
import com.lanvibex.teleprnmpter.http.other.UserInfoManager
import com.lanvibex.teleprnmpter.mvp.model.bean.ParamsInfos
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import org.json.JSONObject

/**
 * Streams AI text from {api.base}ai/stream/<magic|pseudo> as server-sent events. Each event's data
 * is handed to the listener as it arrives; only one stream runs at a time. A request the server
 * refuses reaches onFailed(reason, originalStr, content).
 */
class StreamRequest private constructor() {

    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    private var eventSource: EventSource? = null
    private var listener: OnChatListener? = null

    /** Counts the streams started or removed; callbacks of an older stream are dropped. */
    @Volatile
    private var generation = 0

    fun requestMagicChatStream(params: ParamsInfos, listener: OnChatListener) =
        request("magic", params, listener)

    fun requestPseudoBd(params: ParamsInfos, listener: OnChatListener) =
        request("pseudo", params, listener)

    /**
     * Cancels the running stream; its later callbacks reach no one.
     */
    fun removeEventListener() {
        generation++
        listener = null
        eventSource?.cancel()
        eventSource = null
    }

    private fun request(path: String, params: ParamsInfos, listener: OnChatListener) {
        removeEventListener()
        this.listener = listener
        val gen = generation
        params.userid = UserInfoManager.getInstance().getUserInfo()?.userid
        val request = Request.Builder()
            .url(System.getProperty("api.base", "https://api.example/") + "ai/stream/" + path)
            .post(Gson().toJson(params).toRequestBody("application/json".toMediaTypeOrNull()))
            .build()
        eventSource = EventSources.createFactory(client).newEventSource(request, object : EventSourceListener() {
            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                current(gen)?.onSuccess(eventSource, id, type, data)
            }

            override fun onClosed(eventSource: EventSource) {
                current(gen)?.onClose()
            }

            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                // A refusal answers {"reason", "originalStr": [blocked words], "content"}; any other failure has none.
                val refusal = try { response?.body?.string()?.let { JSONObject(it) } } catch (e: Exception) { null }
                val listener = current(gen) ?: return
                if (refusal?.has("reason") == true) {
                    val words = refusal.optJSONArray("originalStr")
                    listener.onFailed(refusal.optString("reason"),
                        MutableList(words?.length() ?: 0) { words!!.optString(it) }, refusal.optString("content"))
                } else {
                    listener.onFailed()
                }
            }
        })
    }

    /** The listener, while the stream of gen is still the running one. */
    private fun current(gen: Int): OnChatListener? = if (gen == generation) listener else null

    companion object {
        private val mInstance by lazy { StreamRequest() }

        @JvmStatic
        fun getInstance(): StreamRequest = mInstance
    }
}
