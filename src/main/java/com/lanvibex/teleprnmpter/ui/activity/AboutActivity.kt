/*
 * Builds the about screen: once getContentView has created the binding, initView shows the app
 * version, fills the list with CommonDataUtil's about data and wires the taps. Tapping a row hands
 * that row's item to CommonDataUtil to open its screen, and repeated taps on the logo show the
 * install channel.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvibex.teleprnmpter.adapter.AboutAdapter
import com.lanvibex.teleprnmpter.base.BaseTitleBarActivity
import com.lanvibex.teleprnmpter.databinding.ActivityAboutBinding
import com.lanvibex.teleprnmpter.ext.setOnContinuousClickListener
import com.lanvibex.teleprnmpter.utils.AppUtils
import com.lanvibex.teleprnmpter.utils.CommonDataUtil
import com.lanvibex.teleprnmpter.utils.Utils
import com.lanvibex.teleprnmpter.widget.RecyclerViewItemDecoration

class AboutActivity : BaseTitleBarActivity(){
    private val mAboutAdapter: AboutAdapter by lazy { AboutAdapter() }
    private lateinit var binding:ActivityAboutBinding;

    override fun initView() {
        super.initView()
        setTitle("关于我们")
        // A null version name shows as empty text instead of failing.
        binding.tvAppVersion.text = AppUtils.getVerName(this) ?:""
        binding.rvAboutList.run {
            addItemDecoration(RecyclerViewItemDecoration())
            adapter = mAboutAdapter
            layoutManager = LinearLayoutManager(this@AboutActivity)
        }
        // Items are added to the adapter one at a time, in the order getAboutData returns them.
        CommonDataUtil.getAboutData().forEach {
            mAboutAdapter.addData(it)
        }
        initListener()
    }

    override fun getContentView(): View{
        // binding is lateinit and initView reads it, so this must run before initView.
        binding=ActivityAboutBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun initListener() {
        // Repeated taps on the logo show the install channel
        binding.ivimg.setOnContinuousClickListener {
            showDefaultMsg("当前渠道:"+ Utils.getAppChannel())
        }
        mAboutAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAboutAdapter.getItem(position)
            CommonDataUtil.startActivityByName(this,item)
        }
    }
}
