package com.lanvibex.teleprnmpter.http.interceptor

import com.lanvibex.teleprnmpter.utils.mingyangutils.utils.Des4Util
import okhttp3.Interceptor
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

/**
 * Requests whose URL carries the api code c send their JSON body DES-encrypted with c, and the
 * reply text is decrypted with c. A reply that does not decrypt is passed on as it is.
 */
class DataEncryptInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val c = request.url.queryParameter("c") ?: return chain.proceed(request)
        val body = request.body
        if (body != null) {
            val buffer = Buffer()
            body.writeTo(buffer)
            val json = buffer.readUtf8()
            val encrypted = Des4Util.encrypt(json, c) ?: json
            request = request.newBuilder()
                .method(request.method, encrypted.toRequestBody(body.contentType()))
                .build()
        }
        val response = chain.proceed(request)
        val responseBody = response.body ?: return response
        val text = responseBody.string()
        val plain = Des4Util.decrypt(text, c) ?: text
        return response.newBuilder()
            .body(plain.toResponseBody(responseBody.contentType()))
            .build()
    }
}
