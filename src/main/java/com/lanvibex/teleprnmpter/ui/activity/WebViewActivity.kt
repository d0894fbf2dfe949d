/*
 * Shows a web page with a title bar. startWebViewActivity puts the title and URL into the intent
 * under the TITLE and WEB_URL keys. initView reads them back, sets the title, attaches the
 * listeners and then loads the URL into the ProgressWebView. The title-bar back button and the
 * system back key follow the same rule: first ask the web view to handle the press, and close the
 * screen only when handleBackPress returns false. A page title reported by the web view replaces
 * the title from the intent only when it is non-empty.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanvibex.teleprnmpter.base.BaseTitleBarActivity
import com.lanvibex.teleprnmpter.databinding.ActivityWebViewBinding
import com.lanvibex.teleprnmpter.ext.loge
import com.lanvibex.teleprnmpter.widget.ProgressWebView

/**
 * The extras are written under the companion keys that initView reads. An omitted title arrives as
 * an empty string.
 */
fun Activity.startWebViewActivity(title: String = "", url: String) {
    val intent = Intent(this, WebViewActivity::class.java).apply {
        putExtra(WebViewActivity.TITLE, title)
        putExtra(WebViewActivity.WEB_URL, url)
    }
    startActivity(intent)
}

class WebViewActivity : BaseTitleBarActivity() {

    companion object {
        const val TAG = "WebViewActivity"
        const val TITLE = "TITLE"
        const val WEB_URL = "WEB_URL"
    }

    /**
     * Assigned in getContentView. initView reaches the web view through it, so it relies on
     * getContentView having run first.
     */
    lateinit var mBind: ActivityWebViewBinding
    override fun getContentView(): View {
        mBind = ActivityWebViewBinding.inflate(layoutInflater)
        return mBind.root
    }

    private fun injectCustomCSS(view: WebView) {
        val js = """
            (function() {
                var style = document.createElement('style');
                style.type = 'text/css';
                style.innerHTML = `body {
    color: #FFFFFF !important; /* 设置字体颜色 */
    background-color: #211A2F !important; /* 设置背景颜色 */
}
a {
    color: inherit !important; /* 保持超链接颜色 */
    text-decoration: underline !important; /* 添加下划线 */
}`;
                document.head.appendChild(style);
            })();
        """.trimIndent()
        view.evaluateJavascript(js, null)
    }

    override fun start() {
    }

    override fun initData() {
    }

    override fun initView() {
        super.initView()
        getContentLayout().setPadding(0, 0, 0, 0)

        // Same rule as onBackPressed. The screen closes only when handleBackPress returns false.
        getBackButton().setOnClickListener {
            if (!mBind.webView.handleBackPress()) {
                finish()
            }
        }

        // Missing extras become empty strings, so loadUrl and setTitle never receive null.
        val url = intent.getStringExtra(WEB_URL) ?: ""
        val title = intent.getStringExtra(TITLE) ?: ""

        setTitle(title)

        mBind.webView.webView?.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }
        }

        mBind.webView.setWebViewListener(object : ProgressWebView.WebViewListener {
            override fun onTitleReceived(title: String) {
                // Empty titles are skipped, so the title passed in the intent stays until the page
                // reports a real one.
                if (title.isNotEmpty()) {
                    setTitle(title)
                }
            }

            override fun onError(error: String) {
                loge(TAG, error)
            }
        })

        // Called after both listeners are attached, so title and error callbacks already apply to
        // this first load.
        mBind.webView.loadUrl(url)
    }

    /**
     * Back goes to the default behavior only when handleBackPress returns false.
     */
    override fun onBackPressed() {
        if (!mBind.webView.handleBackPress()) {
            super.onBackPressed()
        }
    }
}
