/*
 * Gives every screen a shared lifecycle: onCreate builds the content view, registers with
 * EventBus, then calls initData, prepares the network tip window, and calls initView, start and
 * the retry listener setup, in that order. A NetworkChangeReceiver lives only between onResume and
 * onPause, and NetworkChangeEvent, delivered on the main thread, updates the persisted hasNetwork
 * flag and shows or removes a floating tip through WindowManager. A loading dialog with a spinning
 * image is shared by showLoading and hideLoading, and onDestroy always hides it. refreshVipMine
 * fetches payment info and broadcasts VipInfoEvent on success.
 */
package com.lanvibex.teleprnmpter.base

import android.animation.ObjectAnimator
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanvibex.multipleview.MultipleStatusView
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.event.NetworkChangeEvent
import com.lanvibex.teleprnmpter.event.VipInfoEvent
import com.lanvibex.teleprnmpter.ext.subscribeRequest
import com.lanvibex.teleprnmpter.ext.showMsgToast
import com.lanvibex.teleprnmpter.http.RetrofitHelper
import com.lanvibex.teleprnmpter.http.other.BizBaseRequest
import com.lanvibex.teleprnmpter.http.other.CommonSetting
import com.lanvibex.teleprnmpter.receiver.NetworkChangeReceiver
import com.lanvibex.teleprnmpter.ui.personal.utils.SPUtils
import com.lanvibex.teleprnmpter.utils.CommonUtil
import com.lanvibex.teleprnmpter.utils.KeyBoardUtil
import com.lanvibex.teleprnmpter.utils.Preference
import com.lanvibex.teleprnmpter.utils.SettingUtil
import com.lanvibex.teleprnmpter.utils.TaskManager
import com.lanvibex.teleprnmpter.utils.mingyangutils.utils.TimeUtil
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.tencent.mmkv.MMKV
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : AppCompatActivity(), IView {

    private var tvLoadTip: TextView? = null
    val mmkv by lazy { MMKV.defaultMMKV() }
    /**
     * Stored through the Preference delegate under the key has_network, defaulting to true, and
     * overwritten on every NetworkChangeEvent.
     */
    protected var hasNetwork by Preference("has_network", true)
    protected var mLayoutStatusView: MultipleStatusView? = null
    protected var mNetworkChangeReceiver: NetworkChangeReceiver? = null
    /**
     * Assigned only in initTipView, which runs after initData, so touching it from initData or
     * before onCreate reaches that step throws.
     */
    protected lateinit var mTipView: View
    protected lateinit var mLayoutParams: WindowManager.LayoutParams
    protected lateinit var mWindowManager: WindowManager
    protected var mThemeColor = SettingUtil.getColor()
    private var mLoadingView: ImageView? = null
    private var mCustomDialog: CustomDialog? = null
    private var loadingTip = "请稍等..."

    abstract fun initData()
    abstract fun initView()
    protected abstract fun createContentView(): View
    open fun enableNetworkTip(): Boolean = true
    open fun useEventBus(): Boolean = true
    abstract fun start()
    /**
     * By default reconnecting reloads the screen by running start again.
     */
    open fun doReConnected() {
        start()
    }


    /**
     * Received only when useEventBus returns true; MAIN mode keeps the WindowManager calls below
     * on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent(event: NetworkChangeEvent) {
        hasNetwork = event.isConnected
        checkNetwork(event.isConnected)
    }


    /**
     * The parent checks make repeated events harmless: a second disconnected event finds the tip
     * already attached and skips addView, and a connected event with no tip shown only reloads.
     */
    private fun checkNetwork(connected: Boolean) {
        if (enableNetworkTip()) {
            if (connected) {
                doReConnected()
                if (mTipView.parent != null) mWindowManager.removeView(mTipView)
            } else {
                if (mTipView.parent == null) mWindowManager.addView(mTipView, mLayoutParams)
            }
        }
    }

     /**
      * Pops one fragment from the back stack first and only falls through to finishing when the
      * stack is empty.
      */
     override fun onBackPressed() {
        if (this.supportFragmentManager.backStackEntryCount == 0) {
            super.onBackPressed()
        } else {
            this.supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT//设置手机只能竖屏
        setContentView(createContentView())
        // Registering before initData lets events raised during setup arrive; onDestroy
        // unregisters on the same flag, so an override must return the same value both times.
        if (useEventBus()) EventBus.getDefault().register(this)
        initData()
        initTipView()
        initView()
        start()
        initListener()
    }

    /**
     * Wired to mLayoutStatusView after initView, so subclasses must assign that view in initView
     * or earlier for taps to rerun start.
     */
    open val mRetryClickListener: View.OnClickListener = View.OnClickListener { start() }

    private fun initListener() {
        mLayoutStatusView?.setOnClickListener(mRetryClickListener)
    }

    private fun initTipView() {
        //初始化网络提示悬浮窗
        mTipView = layoutInflater.inflate(R.layout.layout_network_tip, null)
        mWindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // A full width, wrap height application window that is neither focusable nor touchable, so
        // taps pass through to the activity underneath.
        mLayoutParams = WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT)
        mLayoutParams.gravity = Gravity.TOP
        mLayoutParams.x = 0
        mLayoutParams.y = 0
        mLayoutParams.windowAnimations = R.style.anim_float_view
    }


    override fun onDestroy() {
        super.onDestroy()
        // Hiding the loading dialog here stops the infinite rotation animator and drops the dialog
        // and view references.
        TaskManager.cancelCurrentTask()
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        CommonUtil.fixInputMethodManagerLeak(this)
        hideLoading()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item!!.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Nulling after unregistering keeps a second onPause from unregistering the same receiver
        // twice.
        if (mNetworkChangeReceiver != null) {
            unregisterReceiver(mNetworkChangeReceiver)
            mNetworkChangeReceiver = null
        }
        super.onPause()
    }


    override fun onResume() {
        val intentFilter = IntentFilter().apply {
            addAction("android.net.conn.CONNECTIVITY_CHANGE")
        }
        // A fresh receiver on every resume pairs with the one dropped in onPause.
        mNetworkChangeReceiver = NetworkChangeReceiver()
        registerReceiver(mNetworkChangeReceiver, intentFilter)
        super.onResume()
    }


    /**
     * 获取Vip信息
     * @param onSuccess 获取Vip信息成功
     */
    fun refreshVipMine(errorMsg: String? = null, onSuccess: () -> Unit) {
        val params = HashMap<String, String>()
        val body = BizBaseRequest.getRootStr("GetPaymentInfo", params).toRequestBody("application/json".toMediaTypeOrNull())
        RetrofitHelper.getService().getPaymentInfo(TimeUtil.getCurrentTimeLable(), body)
                .subscribeRequest(this, true, {
                    // Only status "0" is acted on; for example a missing vipStatus becomes null
                    // through ?.toString(), is blank, and is stored as "-1", while a value of 1
                    // becomes "1" and resets charge_num to 0.
                    if (it.status == "0") {
                        val vipStatus = if (it.vipStatus?.toString().isNullOrBlank()) "-1" else it.vipStatus?.toString() ?: "-1"
                        CommonSetting.instance().setVipEndTime(it.vipendtime)
                        CommonSetting.instance().setVipStatus(vipStatus)
                        if (vipStatus == "1") SPUtils.put("charge_num", 0)
                        // onSuccess runs before VipInfoEvent is posted, so the caller's work
                        // finishes ahead of other subscribers.
                        onSuccess()
                        EventBus.getDefault().post(VipInfoEvent())
                    }
                })
    }

    override fun finish() {
        super.finish()
        // Removing the tip here keeps the overlay from outliving the activity's window.
        if (mTipView.parent != null) {
            mWindowManager.removeView(mTipView)
        }
    }

    private var rotationAnimator: ObjectAnimator? = null

    private fun startRotationAnimation() {
        rotationAnimator?.start()
    }

    private fun stopRotationAnimator() {
        rotationAnimator?.cancel()
        rotationAnimator = null
    }

    /**
     * Updates the stored tip and, if a dialog is currently bound, its visible text at once.
     */
    fun setLoadingTip(loadingTip: String) {
        this.loadingTip = loadingTip
        tvLoadTip?.text = loadingTip
    }

    override fun showLoading(tip: String) {
        // onBind runs when the dialog layout is inflated, which is when the spinner and tip views
        // can first be found.
        mCustomDialog = CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.dialog_loading) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                loadingTip = tip
                mLoadingView = v?.findViewById(R.id.loadView)
                // Cancelling the old animator first keeps an earlier infinite rotation from
                // running alongside the new one.
                rotationAnimator?.cancel()
                // One full turn, 0 to 360 degrees, every 2000 ms at constant speed, restarting
                // forever until stopRotationAnimator cancels it.
                rotationAnimator = ObjectAnimator.ofFloat(mLoadingView!!, "rotation", 0f, 360f).apply {
                    duration = 2000 // 动画时长为2秒
                    interpolator = LinearInterpolator() // 线性插值器，即匀速转动
                    repeatCount = ObjectAnimator.INFINITE // 无限循环
                    repeatMode = ObjectAnimator.RESTART // 每次重新开始计时
                    start() // 开始动画
                }
                tvLoadTip = v?.findViewById(R.id.tvLoadTip)
                tvLoadTip?.text = loadingTip
            }
        })
    }


    /**
     * Stopping the animator before dismissing ensures no infinite animation keeps a reference to
     * the detached image.
     */
    override fun hideLoading() {
        stopRotationAnimator()
        mCustomDialog?.dismiss()
        mCustomDialog = null
        mLoadingView = null
    }

    override fun showDefaultMsg(msg: String) {
        showMsgToast(msg)
    }

    override fun showError(errorMsg: String) {
        // Messages containing the unknown error text are dropped silently, and all others are
        // shown as a toast.
        if (!errorMsg.contains("未知错误")) showMsgToast(errorMsg)
    }

    override fun showMsg(msg: String) {
        showMsgToast(msg)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // On ACTION_UP the focused view and the event go to KeyBoardUtil.isHideKeyboard, whose
        // result is ignored, and every event still continues to the normal dispatch.
        if (ev == null) return super.dispatchTouchEvent(ev)
        when (ev.action) {
            MotionEvent.ACTION_UP -> {
                val v = currentFocus
                KeyBoardUtil.isHideKeyboard(v, ev)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
