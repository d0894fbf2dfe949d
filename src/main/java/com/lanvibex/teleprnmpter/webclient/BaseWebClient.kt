package com.lanvibex.teleprnmpter.webclient

import android.webkit.WebViewClient

/**
 * @desc: 默认的WebViewClient，页面在WebView内打开
 */
open class BaseWebClient : WebViewClient()
