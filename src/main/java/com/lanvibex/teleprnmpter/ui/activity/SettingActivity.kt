/*
 * Account settings screen that lists rows from CommonDataUtil.settingData and asks for
 * confirmation in a dialog before running the action for a tapped row. Reset, clear cache and log
 * out each show a loading indicator, do their work on the IO dispatcher inside lifecycleScope,
 * then switch back to the main thread to hide the indicator and update the UI. Logging out also
 * posts an empty LoginUserInfo on the default EventBus and closes the screen. The
 * account-cancellation row only opens another screen.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.adapter.SettingAdapter
import com.lanvibex.teleprnmpter.base.BaseTitleBarActivity
import com.lanvibex.teleprnmpter.databinding.ActivitySettingBinding
import com.lanvibex.teleprnmpter.ext.showMsgToast
import com.lanvibex.teleprnmpter.http.other.UserInfoManager
import com.lanvibex.teleprnmpter.mvp.model.bean.LoginUserInfo
import com.lanvibex.teleprnmpter.utils.AppUtils
import com.lanvibex.teleprnmpter.utils.CommonDataUtil
import com.lanvibex.teleprnmpter.utils.DialogUtil
import com.lanvibex.teleprnmpter.widget.RecyclerViewItemDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/*******
 * @description :账号设置页
 */
class SettingActivity : BaseTitleBarActivity(){

    override fun getContentView(): View {
        // bind is lateinit and assigned only here, so initView and the click handlers can read it
        // only after this has run.
        bind = ActivitySettingBinding.inflate(layoutInflater)
        return bind.root
    }

    private lateinit var bind:ActivitySettingBinding


    /**
     * Created on first use, which is the RecyclerView setup in initView.
     */
    private val mSettingAdapter:SettingAdapter by lazy {
        SettingAdapter()
    }

    override fun initView() {
        super.initView()
        setTitle("账号设置")
        bind.rvList.addItemDecoration(RecyclerViewItemDecoration())
        bind.rvList.adapter = mSettingAdapter
        bind.rvList.layoutManager = LinearLayoutManager(this)

        val list = CommonDataUtil.settingData
        // Rows are added one at a time. getItem later returns these same values, which the click
        // handler compares with label strings.
        list.forEach {
            mSettingAdapter.addData(it)
        }
        // Rows are told apart by their label text, so each case must match a string from
        // settingData exactly. A row whose label matches no case does nothing when tapped.
        mSettingAdapter.setOnItemClickListener { _, _, position ->
            when(mSettingAdapter.getItem(position)){
                "应用重置" -> {
                    DialogUtil.showDialog("提示", "您是否要对应用进行重置?", "重置", "取消")
                        .setOkButton {  _, _ ->
                        setLoadingTip("重置中...")
                        showLoading()
                        // lifecycleScope is cancelled when the activity is destroyed. If the user
                        // leaves during a reset, the main-thread block that hides the loading
                        // indicator and restarts the app may never run.
                        lifecycleScope.launch {
                            withContext(context = Dispatchers.IO) {
                                AppUtils.resetApp(this@SettingActivity)
                            }
                            // launch on lifecycleScope already starts on the main dispatcher, so
                            // this switch brings the UI calls back to the main thread after the IO
                            // block.
                            withContext(context = Dispatchers.Main) {
                                hideLoading()
                                // The app is restarted only after resetApp has returned, so the
                                // restart never overlaps the reset work.
                                AppUtils.restartApp(this@SettingActivity)
                            }
                        }
                        false
                    }
                }

                "清除缓存" -> {
                    DialogUtil.showDialog("提示", "您是否要清除缓存?", "清除", "取消")
                        .setOkButton {  _, _ ->
                        setLoadingTip("清理中...")
                        showLoading()
                        lifecycleScope.launch {
                            withContext(context = Dispatchers.IO) {
                                AppUtils.clearAppCache(this@SettingActivity)
                            }
                            withContext(context = Dispatchers.Main) {
                                hideLoading()
                                showMsgToast("清理完成")
                            }
                        }
                        false
                    }
                }

                "注销账户" -> {
                    // Users who are not logged in get a message and no dialog. The same guard
                    // appears in the log-out branch.
                    if (!UserInfoManager.getInstance().isLogin()) {
                        showDefaultMsg("未登录!")
                        return@setOnItemClickListener
                    }
                    val content = resources.getString(R.string.unregister_tip)
                    DialogUtil.showDialog(
                        "提示",
                        content,
                        "去注销",
                        "取消"
                    ).setOkButton { _, _ ->
                        this@SettingActivity.startAccountCancellationActivity()
                        false
                    }
                }

                "退出登录" -> {
                    if (!UserInfoManager.getInstance().isLogin()) {
                        showDefaultMsg("未登录!")
                        return@setOnItemClickListener
                    }
                    DialogUtil.showDialog("提示", "您是否要退出登录?",
                        "确定", "取消").setOkButton {  _, _ ->
                        showLoading("退出登录中...")
                        lifecycleScope.launch {
                            withContext(context = Dispatchers.IO) {
                                // Logging out here consists only of clearing shared preferences
                                // through this helper. No other session state is touched in this
                                // file.
                                AppUtils.clearSharedPreferences(this@SettingActivity)
                            }
                            withContext(context = Dispatchers.Main) {
                                hideLoading()
                                showMsgToast("已退出")
                                //通知刷新
                                EventBus.getDefault().post(LoginUserInfo())
                                // The screen closes only after the toast and the event have been
                                // issued on the main thread.
                                finish()
                            }
                        }
                        false
                    }
                }
            }
        }
    }
}
