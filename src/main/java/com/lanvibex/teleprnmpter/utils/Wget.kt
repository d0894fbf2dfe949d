/*
 * Fetches a URL with a blocking OkHttp GET using a fixed mobile-browser user-agent, and returns
 * the body as text, or "" when there is no body.
 */
package com.lanvibex.teleprnmpter.utils

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 通用抓取工具
 */
object Wget {
    fun get(url: String): String {
        val client = OkHttpClient.Builder().build()
        val request = Request.Builder().url(url)
            .header(
                "user-agent",
                "Mozilla/5.0 (Linux; Android 8.0; Pixel 2 Build/OPD3.170816.012) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3887.7 Mobile Safari/537.36"
            )
            .build()
        val response = client.newCall(request).execute()
        return response.body?.string() ?: ""
    }
}
