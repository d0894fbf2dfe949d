/*
 * Shows the Tools tab as a two-column grid of tool names and icons from CommonDataUtil.toolsData.
 * Tapping a tile opens the page registered under that name. The gotoVip entry is shown only to
 * non-members. refreshVip sets it on first load, on each onResume and on every VIP or login event,
 * reading CommonSetting each time.
 */
package com.lanvibex.teleprnmpter.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.base.BaseFragment
import com.lanvibex.teleprnmpter.databinding.FragmentToolExtractionBinding
import com.lanvibex.teleprnmpter.event.VipInfoEvent
import com.lanvibex.teleprnmpter.http.other.CommonSetting
import com.lanvibex.teleprnmpter.mvp.model.bean.LoginUserInfo
import com.lanvibex.teleprnmpter.ui.activity.startMemberCenterActivity
import com.lanvibex.teleprnmpter.utils.CommonDataUtil
import com.lanvibex.teleprnmpter.utils.CommonUtil
import com.lanvibex.teleprnmpter.widget.GridSpacingItemDecoration
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 工具 tab：CommonDataUtil.toolsData 的工具宫格，点击按名称打开；非会员显示开通会员入口。
 */
class ToolExtractionFragment : BaseFragment() {

    lateinit var binding: FragmentToolExtractionBinding

    companion object {
        fun getInstance() = ToolExtractionFragment()
    }

    /**
     * Items are pairs of a name and a drawable id; the name is also the lookup key for
     * startActivityByName.
     */
    private val mAdapter = object : BaseQuickAdapter<Pair<String, Int>, BaseViewHolder>(R.layout.item_tools) {
        override fun convert(holder: BaseViewHolder, item: Pair<String, Int>) {
            holder.setText(R.id.tvToolName, item.first).setImageResource(R.id.tvToolIcon, item.second)
        }
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentToolExtractionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView(view: View) {
        // The decoration and the layout manager on the next line are both given 2 columns, and 15
        // dp is converted to pixels for the spacing.
        binding.rvList.addItemDecoration(GridSpacingItemDecoration(2, CommonUtil.dp2px(15f), false))
        binding.rvList.layoutManager = GridLayoutManager(activity, 2)
        binding.rvList.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            CommonDataUtil.startActivityByName(requireActivity(), mAdapter.getItem(position).first)
        }
        // The safe call on activity means a tap while the fragment is detached does nothing.
        binding.btActVip.setOnClickListener { activity?.startMemberCenterActivity() }
        binding.btActVipTrue.setOnClickListener { activity?.startMemberCenterActivity() }
    }

    override fun lazyLoad() {
        // 读 toolsData 同时登记各工具对应的页面
        mAdapter.setList(CommonDataUtil.toolsData.toList())
        // The first load sets the entry without waiting for an event.
        refreshVip()
    }

    private fun refreshVip() {
        // Visible exactly when the user is not a VIP; for example, isVip false shows gotoVip.
        binding.gotoVip.isVisible = !CommonSetting.instance().isVip
    }

    override fun onResume() {
        super.onResume()
        refreshVip()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipInfoEvent(event: VipInfoEvent) = refreshVip()

    /**
     * A login or logout can change the VIP state, so this event also redraws the entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginUserInfo) = refreshVip()
}
