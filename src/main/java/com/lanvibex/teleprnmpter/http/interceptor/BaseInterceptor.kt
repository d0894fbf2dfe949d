package com.lanvibex.teleprnmpter.http.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers every API call shares: the app's requests are JSON.
 */
class BaseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Content-Type", "application/json")
            .build()
        return chain.proceed(request)
    }
}
