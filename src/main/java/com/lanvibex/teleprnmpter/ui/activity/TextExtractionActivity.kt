/*
 * Hosts a two-tab text extraction screen: one tab for link-to-text and one for
 * audio/video-to-text, each backed by a fragment from its getInstance. The view binding is created
 * in getContentView, and initView relies on it already being assigned when it wires the tab strip
 * to the pager. Tab titles and fragments are paired by list position.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.view.View
import androidx.fragment.app.Fragment
import com.lanvibex.teleprnmpter.base.BaseTitleBarActivity
import com.lanvibex.teleprnmpter.databinding.ActivityTextExtractioonBinding
import com.lanvibex.teleprnmpter.ext.titleBarMarginTop
import com.lanvibex.teleprnmpter.ui.fragment.AudioVideoTextFragment
import com.lanvibex.teleprnmpter.ui.fragment.LinkTextFragment
import com.flyco.tablayout.listener.CustomTabEntity

class TextExtractionActivity : BaseTitleBarActivity() {
    private lateinit var binding: ActivityTextExtractioonBinding
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private val mFragments = ArrayList<Fragment>()


    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        setTitle("文案提取")
        mFragments.add(LinkTextFragment.getInstance())
        mFragments.add(AudioVideoTextFragment.getInstance())
        // Titles must stay in the same order as mFragments: index 0 is the link fragment and index
        // 1 the audio/video fragment.
        val titles = listOf<String>("链接转文字", "音视频转文字")
        // Hands the pager, titles, host activity and fragments to the tab strip, which then drives
        // page switching.
        binding.slTab.setViewPager(
            binding.vpPage,
            titles.toTypedArray(),
            this,
            mFragments
        )

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title bar spacing is reapplied whenever the screen returns
        // to the foreground.
        titleBarMarginTop(getTitleBar(), true)
    }


    override fun getContentView(): View {
        binding = ActivityTextExtractioonBinding.inflate(layoutInflater)
        return binding.root
    }


}
