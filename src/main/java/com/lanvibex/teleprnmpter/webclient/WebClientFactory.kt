/*
 * Picks a WebViewClient for a URL: addresses starting with JIAN_SHU get JianShuWebClient, and
 * every other address gets BaseWebClient.
 */
package com.lanvibex.teleprnmpter.webclient

import android.webkit.WebViewClient

/**
 * @desc: webclient创建工厂类
 */
object WebClientFactory {
    val JIAN_SHU = "https://www.jianshu.com"

    /**
     * webViewClient创建工厂类
     */
    fun create(url: String): WebViewClient {

        return when {
            url.startsWith(JIAN_SHU) -> {
                JianShuWebClient()
            }
            else -> BaseWebClient()
        }
    }
}
