/*
 * Title-bar activity base that takes a layout resource id instead of a view. initView binds the
 * bar's views and makes the back button finish the activity with its default transition. It then
 * inflates the subclass layout straight into flContent. The lateinit fields are set only there.
 */
package com.lanvibex.teleprnmpter.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lanvibex.teleprnmpter.R

abstract class BaseTitleBarNewActivity : BaseActivity() {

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
        }
        flContent.removeAllViews()
        // Passing flContent as root attaches the inflated layout to it, so its layout params come
        // from the FrameLayout.
        LayoutInflater.from(this).inflate(getContentLayoutId(), flContent)

    }


    protected fun getBackButton(): View {
        return ivBack
    }

    protected fun getTitleBar(): View {
        return titleBg
    }

    protected fun setTitle(title: String) {
        tvTitle.text = title
    }

    protected abstract fun getContentLayoutId(): Int

    override fun initData() {

    }

    override fun start() {

    }

}
