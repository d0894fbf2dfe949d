package com.lanvibex.teleprnmpter.webclient

/**
 * @desc: 简书页面的WebViewClient
 */
class JianShuWebClient : BaseWebClient()
