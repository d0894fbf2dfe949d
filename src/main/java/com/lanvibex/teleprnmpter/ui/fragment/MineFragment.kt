/*
 * Shows the Mine tab: a header with the user's phone or name, a copyable user id and the VIP
 * state, plus a menu list. lazyLoad fills the menu and draws the header. onResume, login events
 * and VIP events all redraw the header through refreshHeader. refreshHeader reads UserInfoManager
 * and CommonSetting on every call rather than keeping its own state. The refresh button and a
 * login both call refreshVipMine.
 */
package com.lanvibex.teleprnmpter.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.base.BaseFragment
import com.lanvibex.teleprnmpter.databinding.FragmentMineBinding
import com.lanvibex.teleprnmpter.event.VipInfoEvent
import com.lanvibex.teleprnmpter.ext.copy
import com.lanvibex.teleprnmpter.http.other.CommonSetting
import com.lanvibex.teleprnmpter.http.other.UserInfoManager
import com.lanvibex.teleprnmpter.mvp.model.bean.LoginUserInfo
import com.lanvibex.teleprnmpter.ui.activity.startMemberCenterActivity
import com.lanvibex.teleprnmpter.utils.CommonDataUtil
import com.lanvibex.teleprnmpter.utils.LoginUtil
import com.lanvibex.teleprnmpter.widget.RecyclerViewItemDecoration
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的 tab：用户信息（手机号、用户 id 复制）、会员状态与到期时间（可刷新）、CommonDataUtil.mineMenuData 菜单。
 * 登录、退出、支付后发出的 LoginUserInfo / VipInfoEvent 会刷新头部。
 */
class MineFragment : BaseFragment() {

    /**
     * Set in getLayoutView; any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMineBinding

    companion object {
        fun getInstance() = MineFragment()
    }

    /**
     * Each item is a name and a drawable id. The name also serves as the key that
     * startActivityByName uses to pick the page.
     */
    private val mAdapter = object : BaseQuickAdapter<Pair<String, Int>, BaseViewHolder>(R.layout.item_mine_menu) {
        override fun convert(holder: BaseViewHolder, item: Pair<String, Int>) {
            holder.setText(R.id.tvName, item.first).setImageResource(R.id.ivMineIcon, item.second)
        }
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentMineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView(view: View) {
        binding.rvMineList.addItemDecoration(RecyclerViewItemDecoration())
        binding.rvMineList.layoutManager = LinearLayoutManager(activity)
        binding.rvMineList.adapter = mAdapter
        // position indexes the adapter's current list, so getItem returns the row that was tapped.
        mAdapter.setOnItemClickListener { _, _, position ->
            CommonDataUtil.startActivityByName(requireActivity(), mAdapter.getItem(position).first)
        }
        // 未登录时点头像或昵称去登录
        binding.ivImg.setOnClickListener { LoginUtil.checkLogin(requireContext()) }
        binding.tvPhoneNum.setOnClickListener { LoginUtil.checkLogin(requireContext()) }
        binding.tvCopy.setOnClickListener { binding.tvCopy.copy {} }
        binding.btActVip.setOnClickListener { activity?.startMemberCenterActivity() }
        binding.btRefresh.setOnClickListener {
            // The 10_000 ms countdown and refreshVipMine both sit inside the onLogin callback
            // handed to checkLogin; neither runs directly on the click.
            LoginUtil.checkLogin(requireContext(), onLogin = {
                binding.btRefresh.startCountdown(10_000)
                refreshVipMine { }
            })
        }
    }

    override fun lazyLoad() {
        // 读 mineMenuData 同时登记各菜单对应的页面
        mAdapter.setList(CommonDataUtil.mineMenuData.toList())
        refreshHeader()
    }

    /**
     * Recomputes the whole header from shared state each time, so calling it repeatedly, from
     * onResume or from either event, is harmless.
     */
    private fun refreshHeader() {
        val login = UserInfoManager.getInstance().isLogin
        val user = UserInfoManager.getInstance().userInfo
        // When logged in, this shows the telephone if it is non-empty, else the name, else an
        // empty string. For example, telephone "" with name "guest" shows guest. When logged out,
        // the not-logged-in label shows whatever the stored user fields hold.
        binding.tvPhoneNum.text =
            if (login) user.telephone?.takeIf { it.isNotEmpty() } ?: user.name ?: "" else "未登录"
        binding.tvCopy.isVisible = login
        // The id text is set even when logged out, but tvCopy is hidden then, so only a logged-in
        // user sees it.
        binding.tvCopy.text = user.userid ?: ""
        val vip = CommonSetting.instance().isVip
        // The VIP line and the button label both come from one isVip read, so they always agree.
        binding.tvVipTime.text = if (vip) "会员到期时间：${CommonSetting.instance().vipEndTime}" else "未开通会员"
        binding.btActVip.text = if (vip) "立即续费" else "立即开通"
    }

    override fun onResume() {
        super.onResume()
        refreshHeader()
    }

    /** 登录或退出登录 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginUserInfo) {
        // The header is redrawn first, so a logout clears it at once; only a logged-in state goes
        // on to the server refresh.
        refreshHeader()
        // 新登录的账号要向服务器取会员状态，结果经 VipInfoEvent 回到这里
        if (UserInfoManager.getInstance().isLogin) refreshVipMine { }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipInfoEvent(event: VipInfoEvent) {
        refreshHeader()
    }
}
