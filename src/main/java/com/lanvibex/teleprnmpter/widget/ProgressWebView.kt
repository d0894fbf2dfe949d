package com.lanvibex.teleprnmpter.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * @desc: 带加载进度条的 WebView
 * A WebView filling the view, with a thin progress bar along the top that hides at 100 %. The page
 * title and main-frame load errors go to the WebViewListener.
 */
class ProgressWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface WebViewListener {
        fun onTitleReceived(title: String)
        fun onError(error: String)
    }

    var webView: WebView? = null
        private set
    private val progressBar =
        ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    private var listener: WebViewListener? = null

    init {
        val web = WebView(context)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progressBar.progress = newProgress
                progressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                listener?.onTitleReceived(title ?: "")
            }
        }
        // A caller may put its own client in place; then errors are no longer reported here.
        web.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                if (request?.isForMainFrame == true) {
                    listener?.onError(error?.description?.toString() ?: "")
                }
            }
        }
        webView = web
        addView(web, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val barHeight = (3 * resources.displayMetrics.density).toInt()
        addView(progressBar, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight))
    }

    fun setWebViewListener(listener: WebViewListener) {
        this.listener = listener
    }

    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    /**
     * Steps back through the page history. False means there is no earlier page, so the caller
     * closes the screen.
     */
    fun handleBackPress(): Boolean {
        val web = webView ?: return false
        if (web.canGoBack()) {
            web.goBack()
            return true
        }
        return false
    }
}
