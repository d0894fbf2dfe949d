/*
 * Base for the app's fragments: subclasses supply the layout through getLayoutView, set up their
 * views in initView and fetch data in lazyLoad. After the view exists it registers with EventBus,
 * runs initView, builds a loading dialog with a spinning icon and reads the login flag on an IO
 * thread. Data loads once, when the fragment is both visible and has its view, and loads again on
 * retry clicks or when a connected network event arrives. Two request helpers, one that spends
 * coins and one that refreshes VIP state, post through RetrofitHelper.
 */
package com.lanvibex.teleprnmpter.base

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.event.NetworkChangeEvent
import com.lanvibex.teleprnmpter.event.VipInfoEvent
import com.lanvibex.teleprnmpter.ext.immersionBarInitF
import com.lanvibex.teleprnmpter.ext.s
import com.lanvibex.teleprnmpter.ext.showMsgToast
import com.lanvibex.teleprnmpter.http.RetrofitHelper
import com.lanvibex.teleprnmpter.http.other.BizBaseRequest
import com.lanvibex.teleprnmpter.http.other.CommonSetting
import com.lanvibex.teleprnmpter.http.other.UserInfoManager
import com.lanvibex.teleprnmpter.ui.personal.utils.SPUtils
import com.lanvibex.teleprnmpter.utils.Preference
import com.lanvibex.teleprnmpter.utils.TaskManager
import com.lanvibex.teleprnmpter.utils.mingyangutils.utils.TimeUtil
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : Fragment(),IView {


    /**
     * 布局是否初始化
     */
    private var isViewPrepare = false

    /**
     * 数据是否已经加载
     */
    private var hasLoadData = false

    val mmkv: MMKV by lazy {
        MMKV.defaultMMKV()
    }

    /**
     * Holds the latest tip so that onBind, which may run after showLoading, can still show it.
     */
    private var loadingTip = "请稍等..."

    private var mLoadingView: ImageView? = null
    private var tvLoadTip: TextView? = null
    private var mCustomDialog: CustomDialog? = null

    abstract fun initView(view: View)

    open fun useEventBus(): Boolean {
        return true
    }


    /**
     * Read and written through the Preference delegate under the key "has_network", with true as
     * the default.
     */
    protected var hasNetwork: Boolean by Preference("has_network", true)

    // 定义全局的 RotationAnimator 变量
    private var rotationAnimator: ObjectAnimator? = null

    private fun initLoading() {
        // The dialog views are looked up only in onBind. Until that runs, mLoadingView and
        // tvLoadTip stay null, and the ?. calls in showLoading skip them; onBind then shows the
        // tip that showLoading stored and starts the rotation.
        mCustomDialog = CustomDialog.build(object :
            OnBindView<CustomDialog>(R.layout.dialog_loading) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                mLoadingView = v?.findViewById(R.id.loadView)
                tvLoadTip = v?.findViewById(R.id.tvLoadTip)
                tvLoadTip?.setText(loadingTip)
                mLoadingView?.let { startRotationAnimation(it) }
            }
        })
    }
    /**
     * Written from the IO coroutine in onViewCreated, so isLogin returns false until that block
     * has run.
     */
    private var loggedIn=false
    protected fun isLogin(): Boolean {
        return loggedIn
    }

    protected fun setLogin(isLogin:Boolean) {
        loggedIn=isLogin
    }
    open fun getMRetryClickListener(): View.OnClickListener {
        return mRetryClickListener
    }

    /**
     * Calls lazyLoad directly, so a retry reloads even after hasLoadData is set.
     */
    private val mRetryClickListener = View.OnClickListener {
        //重新加载
        lazyLoad()
    }

    /**
     * Subclasses may override this; the default reloads without checking hasLoadData.
     */
    open fun doReConnected() {
        //重新加载
        lazyLoad()
    }

    //监听网络变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent(event: NetworkChangeEvent) {
        // Only events that report a connection trigger a reload; disconnects do nothing here.
        if (event.isConnected) {
            doReConnected()
        }
    }
    // 可见且布局就绪时只加载一次数据
    private fun lazyLoadDataIfPrepared() {
        // All three must hold. For example, if the hint turns true before the view exists, nothing
        // happens, and the call at the end of onViewCreated loads instead; hasLoadData is never
        // reset, so later hint changes do not reload.
        if (userVisibleHint && isViewPrepare && !hasLoadData) {
            lazyLoad()
            hasLoadData = true
        }
    }


    /**
     * Builds a ConsumeCoins request that spends one coin of the given type, wraps it as a JSON
     * body and sends it with an empty result callback.
     */
    fun aiLimit(type:Int,flag: Boolean) {
        val map = HashMap<String, String>().apply {
            put("type",type.toString())
            put("consumecoins", "1")
            put("descinfo","扣除金币")
            put("consumetype", "1")
        }
        val rootStr = BizBaseRequest.getRootStr(
            "ConsumeCoins", map
        )

        RetrofitHelper.service.aiLimit(
            TimeUtil.getCurrentTimeLable(),
            RequestBody.create("application/json".toMediaTypeOrNull(), rootStr)
        ).s(this,true, {

        })
    }
    override fun onDestroy() {
        super.onDestroy()
        // 取消任务
        TaskManager.cancelCurrentTask()
        //移除listen
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration here is paired with unregister in onDestroy, so useEventBus must return the
        // same value at both points. A view made again before onDestroy (back stack, pager) finds
        // the fragment already registered.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {//如果要使用eventbus请将此方法返回true
            EventBus.getDefault().register(this)
        }
        isViewPrepare = true
        initView(view)
        initLoading()
        // Login state is read off the main thread; the result reaches loggedIn only after this
        // returns, so code run just afterwards may still see false.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                //子线程进行耗时任务
               setLogin(UserInfoManager.getInstance().isLogin == true)
            }
        }
        // Called last, so lazyLoad runs after initView and initLoading have set up views and the
        // dialog.
        lazyLoadDataIfPrepared()
    }
    abstract fun lazyLoad();


    // Fragment 可见性变化时调用
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only the change to visible can trigger the first load; hiding the page changes nothing.
        if(isVisibleToUser){
            lazyLoadDataIfPrepared()
        }
    }

    // Fragment 进入可见状态时调用
    override fun onResume() {
        super.onResume()
        immersionBarInitF()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If this returns null, the fragment has no view and onViewCreated is not called.
        return getLayoutView(inflater, container)
    }
    abstract fun getLayoutView(inflater: LayoutInflater,container: ViewGroup?):View?
    override fun showDefaultMsg(msg: String) {
        showMsgToast(msg)
    }

    override fun showError(errorMsg: String) {
        showMsgToast(errorMsg)
    }


    // 启动旋转动画的函数
    private fun startRotationAnimation(view: ImageView) {
        // One full turn every 2000 ms at constant speed, which is 180 degrees per second,
        // repeating until cancelled. An animator still running from an earlier call is cancelled.
        rotationAnimator?.cancel()
        rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
        rotationAnimator?.apply {
            duration = 2000 // 设置动画持续时间
            interpolator = LinearInterpolator() // 设置插值器，使动画匀速
            repeatCount = ValueAnimator.INFINITE // 设置无限循环
            repeatMode = ValueAnimator.RESTART // 设置重复模式为重新开始
            start()
        }
    }

    // 停止旋转动画的函数
    private fun stopRotationAnimator() {
        rotationAnimator?.cancel()
        rotationAnimator = null // 置空以释放内存
    }
    /**
     * Before the dialog has bound its views, only the stored tip and show() take effect; once
     * bound, the text is set and the rotation restarts directly.
     */
    override fun showLoading(tip: String) {
        loadingTip = tip
        tvLoadTip?.text = tip
        mCustomDialog?.show()
        mLoadingView?.let { startRotationAnimation(it) }
    }

    override fun hideLoading() {
        // The animator is cancelled and dropped before dismissing, so the next showLoading builds
        // a new one.
        stopRotationAnimator()
        mCustomDialog?.dismiss()
    }

    override fun showMsg(msg: String) {
        showMsgToast(msg)
    }


    /**
     * Requests payment info and, on status "0", stores the VIP end time and status in
     * CommonSetting.
     */
    fun refreshVipMine(s: String? = null, onSuccess: () -> Unit) {
        val params = HashMap<String, String>()

        val rootStr = BizBaseRequest.getRootStr(
            "GetPaymentInfo", params
        )

        RetrofitHelper.service.getPaymentInfo(
            TimeUtil.getCurrentTimeLable(),
            RequestBody.create("application/json".toMediaTypeOrNull(), rootStr)
        ).s(this, true, {
            if (it.status == "0") {
                val tmpVipStatus =
                    if (it.vipStatus?.toString().isNullOrBlank()) "-1" else {
                        it.vipStatus?.toString() ?: "-1"
                    }
                CommonSetting.instance().vipEndTime = it.vipendtime
                CommonSetting.instance().vipStatus = tmpVipStatus
                // With status "1", the stored "charge_num" count is reset to 0.
                if (tmpVipStatus == "1") {
                    SPUtils.put("charge_num", 0)
                }
            }

            // Posted, and onSuccess called, whenever this callback runs, whatever the status.
            EventBus.getDefault().post(VipInfoEvent())
            onSuccess()
        })
    }
}
