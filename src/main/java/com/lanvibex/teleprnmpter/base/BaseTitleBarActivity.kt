/*
 * Activity base that inflates a shared title-bar layout as its content view. In initView it binds
 * the bar's views, makes the back button finish with no transition, and places the subclass's
 * getContentView result inside flContent. The bar's top margin is applied on each resume. The
 * lateinit fields are assigned only in initView, so the accessors and onResume depend on it having
 * run.
 */
package com.lanvibex.teleprnmpter.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.ext.titleBarMarginTop

abstract class BaseTitleBarActivity : BaseActivity() {

    private lateinit var ivBack: View
    private lateinit var tvTitle: TextView
    private lateinit var titleBg: View
    private lateinit var flContent: FrameLayout

    override fun createContentView(): View {
        return LayoutInflater.from(this).inflate(R.layout.base_activity_title_bar, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        ivBack = findViewById(R.id.ivBack)
        titleBg = findViewById(R.id.titleBg)
        flContent = findViewById(R.id.flContent)
        tvTitle = findViewById(R.id.tvTitle)
        ivBack.setOnClickListener {
            finish()
            overridePendingTransition(0, 0)
        }
        // Clearing first keeps a repeated initView from stacking a second content view.
        flContent.removeAllViews()
        flContent.addView(getContentView())
    }


    protected fun getBackButton(): View {
        return ivBack
    }

    protected fun getContentLayout(): View {
        return flContent
    }

    protected fun getTitleBar(): View {
        return titleBg
    }

    protected fun setTitle(title: String) {
        tvTitle.text = title
    }

    /**
     * The returned view is added to flContent, so it must not already have a parent.
     */
    protected abstract fun getContentView(): View

    override fun initData() {

    }

    override fun start() {

    }

    override fun onResume() {
        this.titleBarMarginTop(getTitleBar(), false)
        super.onResume()
    }

}
