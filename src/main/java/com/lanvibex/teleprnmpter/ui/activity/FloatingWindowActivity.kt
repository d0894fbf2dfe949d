/*
 * Sets up the floating teleprompter: it shows the chosen script, a list of text options and a
 * button that starts or stops FloatingWindowService. init loads the script named by the "id"
 * extra, registers a receiver that finishes the screen on a close broadcast and fills the option
 * list. The button checks VIP state and free time, then asks for audio permission and a further
 * PermissionHelper request before toggling the service. The button's own text is the on/off state,
 * read by the click handlers and rewritten by refreshFloatWindow. TextConfigData events from
 * EventBus restyle tvContent and autoScrollView and persist the values in mmkv.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.adapter.TextConfigAdapter
import com.lanvibex.teleprnmpter.base.BaseTitleBarActivity
import com.lanvibex.teleprnmpter.databinding.ActivityFloatingWindowBinding
import com.lanvibex.teleprnmpter.db.DialogDatabaseHelper
import com.lanvibex.teleprnmpter.event.FloatWindow
import com.lanvibex.teleprnmpter.event.FloatWindowTime
import com.lanvibex.teleprnmpter.ext.loge
import com.lanvibex.teleprnmpter.http.other.CommonSetting
import com.lanvibex.teleprnmpter.mvp.model.bean.TextConfigData
import com.lanvibex.teleprnmpter.utils.AppUtils
import com.lanvibex.teleprnmpter.utils.CommonDataUtil
import com.lanvibex.teleprnmpter.utils.CountdownTimerUtil
import com.lanvibex.teleprnmpter.utils.FloatingWindowService
import com.lanvibex.teleprnmpter.utils.MemberFeatureManager
import com.lanvibex.teleprnmpter.utils.PermissionHelper
import com.lanvibex.teleprnmpter.utils.SpeechRecognizerUtils
import com.lanvibex.teleprnmpter.widget.VerticalItemDecoration
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FloatingWindowActivity : BaseTitleBarActivity() {
    internal lateinit var binding: ActivityFloatingWindowBinding
    private var mCountdownTimerUtil: CountdownTimerUtil? = null
    /**
     * Flipped on every granted toggle, together with the button text.
     */
    internal var openWindow: Boolean = false
    private var rotate90 = 0
    private var unUsedTime = 0L
    private val mMemberFeatureManager by lazy { MemberFeatureManager("floatWindow") }
    /**
     * Stays -1 until init reads the extra; the same id is put on the service intent before each
     * start.
     */
    internal var id: Long = -1
    /**
     * One lazily built Intent is reused for starting and stopping, so the id extra stays on it
     * between starts.
     */
    internal val mFloatingWindowService: Intent by lazy {
        Intent(this, FloatingWindowService::class.java)
    }
    
    // 使用RecyclerView适配器
    private val mTextConfigAdapter: TextConfigAdapter by lazy { TextConfigAdapter() }
    
    @SuppressLint("SetTextI18n")
    private fun init() {
        setTitle("悬浮窗设置")
        
        // This branch only logs; the free-time text below is read whatever isNewDay returns.
        if (mMemberFeatureManager.isNewDay()){
            loge(this,"新的一天，重置用户体验时间")
        }
        binding.tvTip.text = "今日免费时长" + mMemberFeatureManager.getUnUsedTimeStr()
        // A missing extra leaves id at -1; when no dialog comes back, tvContent shows empty text.
        id = intent?.getLongExtra("id", -1)?:-1L
        val dialog = DialogDatabaseHelper.getInstance().getDialogById(id)
        var content = dialog?.content
        binding.tvContent.text = if (content.isNullOrEmpty()) "" else content
        
        // 注册广播接收器
        val filter = IntentFilter("com.my.teleprompter.CLOSE_ACTIVITY")
        // Registered here and unregistered in onDestroy; any broadcast with this action finishes
        // the screen.
        registerReceiver(closeReceiver, filter)
        
        // 设置RecyclerView适配器
        binding.rvConfigList.adapter = mTextConfigAdapter
        binding.rvConfigList.addItemDecoration(VerticalItemDecoration(15))
        binding.rvConfigList.layoutManager = LinearLayoutManager(this)
        
        // When speech recognition is available, the SCROLL_SPEED option is left out at first and
        // is inserted at position 2 only by a TELEPROMPTER_SPEED event while TEXT_TYPE is 1;
        // otherwise the unfiltered list is used.
        val data = if (SpeechRecognizerUtils.isRecognitionAvailable()){
            CommonDataUtil.getFloatingWindowData().filter {
                it.itemType != TextConfigData.SCROLL_SPEED
            }
        }else CommonDataUtil.getFloatingWindowData()
        
        mTextConfigAdapter.addData(data)
    }
    
    private fun initListener() {
        // 设置监听器
        mTextConfigAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // Each icon launches another app by its package name through AppUtils.openApp.
                R.id.ivOpenBli -> AppUtils.openApp(this, "tv.danmaku.bili")
                R.id.ivOpenKs -> AppUtils.openApp(this, "com.smile.gifmaker")
                R.id.ivOpenTiktok -> AppUtils.openApp(this, "com.ss.android.ugc.aweme")
                R.id.ivOpenXhs -> AppUtils.openApp(this, "com.xingin.xhs")
            }
        }
        
        binding.btActVip.setOnClickListener {
            startMemberCenterActivity()
        }
        
        binding.btnOpenWindow.setOnClickListener {
            val title = binding.btnOpenWindow.text.toString()
            // RIGHT_OR_LEFT is cleared on every press, before the VIP check.
            mmkv.encode("RIGHT_OR_LEFT","")
            
            // 检查VIP状态和使用时间
            val isVip = CommonSetting.instance().isVip()
            // Stopping is never blocked, because the free-time check applies only while the button
            // does not show the stop text. Example: a non-VIP user with time used up and the start
            // text gets the message and the member center; the same user with the stop text goes
            // on to reqPermission.
            if (!isVip && mMemberFeatureManager.isTimeExceeded() && title != "停止悬浮窗") {
                showDefaultMsg("提词器今日免费时长已用完，开通会员无限制使用")
                startMemberCenterActivity()
                return@setOnClickListener
            }
            reqPermission()
        }
    }
    
    private fun notVipTimeStart() {
        // 获取剩余免费时长
        unUsedTime = mMemberFeatureManager.getUnUsedTime()
        
        // 使用倒计时工具启动倒计时
        mCountdownTimerUtil = CountdownTimerUtil(
            totalMillis = unUsedTime,
            intervalMillis = 1000L,
            onTick = { timeString, millisUntilFinished ->
                binding.tvTip.text ="今日免费时长$timeString"
            },
            onFinishs = {
                loge(this,"MemberFeatureManager 倒计时结束 强制暂停 已用时间:"+mMemberFeatureManager.getUsedTime())
                if (!CommonSetting.instance().isVip()){
                    showDefaultMsg("今日免费时长已用完")
                }
            }
        )
        
        mCountdownTimerUtil?.start()
    }
    
    internal fun requestAccessibilityPermission() {
        PermissionHelper.requestPermissionsAccessibility(
            this,
            this.javaClass, 
            listOf(
                PermissionHelper.PermissionInfo(
                    permission = "",
                    description = "无障碍权限：用于提词跟随语速功能,保证AI提词使用过程中不会和其他应用权限发生冲突"
                )
            ),

            {
            },
            {
                showDefaultMsg("已禁止相关权限")
            }
        )
    }
    
    private fun reqPermission() {
        // title is read once when the request begins, so the stop-or-start choice in the callback
        // follows the button text at that moment.
        val title = binding.btnOpenWindow.text.toString()
        // 请求录音权限
        PermissionHelper.requestPermissionsWithDescriptions(
            this, listOf(
                PermissionHelper.PermissionInfo(
                    permission = Manifest.permission.RECORD_AUDIO,
                    description = "录音权限：用于悬浮提词跟随语速功能。"
                )
            ),{
                // This second request runs only after audio permission is granted, and its success
                // callback does the actual toggle.
                PermissionHelper.requestPermissions(
                    this,
                    {
                        openWindow = !openWindow
                        if (title == "停止悬浮窗") {
                            binding.btnOpenWindow.text = "开启悬浮窗"
                            stopService(mFloatingWindowService)
                        } else {
                            // The start branch asks for accessibility permission but does not wait
                            // for its outcome; the service is started right after in the same
                            // block.
                            requestAccessibilityPermission()
                            binding.btnOpenWindow.text = "停止悬浮窗"
                            mmkv.encode("Countdown",15000)
                            mFloatingWindowService.putExtra("id", id)
                            // From API 26 the service is started with startForegroundService,
                            // which obliges it to call startForeground soon after; older versions
                            // use startService.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(mFloatingWindowService)
                            } else {
                                startService(mFloatingWindowService)
                            }
                        }
                    },
                    {
                        showDefaultMsg("已禁止相关权限")
                    }
                )
            },{
                showDefaultMsg("已禁止相关权限")
            })

    }
    // 检查悬浮窗权限（兼容低版本）
    fun canDrawOverlaysCompat(): Boolean {
        // Below API 23 the permission is treated as held.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(this)
        } else {
            true // 低于 Android 6.0 默认有权限
        }
    }
    override fun initView() {
        super.initView()
        init()
        initListener()
    }
    
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 用户从设置页面返回
        if (requestCode == PermissionHelper.REQUEST_OVERLAY_PERMISSION && canDrawOverlaysCompat()) {
            if (canDrawOverlaysCompat()) {
                requestAccessibilityPermission()
                mFloatingWindowService.putExtra("id", id)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(mFloatingWindowService)
                } else {
                    startService(mFloatingWindowService)
                }
            }
        }
    }

    // 添加关闭广播接收器
    private val closeReceiver = object : BroadcastReceiver() {
        // Any broadcast with the action registered in init finishes this screen.
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }

    override fun getContentView(): View {
        binding = ActivityFloatingWindowBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        loge(this, "--------------------onDestroy")
        // 注销广播接收器
        unregisterReceiver(closeReceiver)
        // The scroll view is destroyed and the countdown timer is cancelled and cleared, so the
        // timer stops together with the screen.
        binding.autoScrollView.destroy()
        mCountdownTimerUtil?.cancel()
        mCountdownTimerUtil = null
    }

    override fun onResume() {
        super.onResume()
        val isVip = CommonSetting.instance().isVip()
        // Checked on every resume, so coming back from the member center after becoming VIP hides
        // the VIP group.
        binding.groupVip.isVisible = !isVip
    }

    /**
     * 刷新悬浮窗状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshFloatWindow(floatWindow: FloatWindow) {
        // A close event cancels and drops the countdown timer and resets the button to the start
        // text; any other event sets the stop text, so the button follows the service's reported
        // state.
        val isClose = floatWindow.isClose
        if (isClose){
            mCountdownTimerUtil?.cancel()
            mCountdownTimerUtil = null
            binding.btnOpenWindow.text = "开启悬浮窗"
        }
        else binding.btnOpenWindow.text = "停止悬浮窗"
    }

    /**
     * 刷新今日免费时长
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshFloatWindowTime(floatWindowTime: FloatWindowTime) {
        // A null or empty time string leaves the label unchanged.
        floatWindowTime.time?.let{
            if (it.isNotEmpty()){
                binding.tvTip.text = "今日免费时长${floatWindowTime.time}"
            }
        }
    }
    /**
     * 请求悬浮窗权限（统一处理 Activity/Non-Activity Context）
     * @param context: 可以是 Activity、Application 或 ApplicationContext
     */
    fun requestOverlayPermission(context: Context) {
        // Below API 23 nothing is started, which matches canDrawOverlaysCompat treating the
        // permission as held there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${context.packageName}")
            )

            // Only an AppCompatActivity can use startActivityForResult, which brings the return to
            // onActivityResult with REQUEST_OVERLAY_PERMISSION; any other Context must add
            // FLAG_ACTIVITY_NEW_TASK and gets no result back.
            when (context) {
                is AppCompatActivity -> {
                    // ✅ Activity Context：使用 startActivityForResult
                    context.startActivityForResult(intent, PermissionHelper.REQUEST_OVERLAY_PERMISSION)
                }
                else -> {
                    // ✅ Non-Activity Context：使用 startActivity + FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        }
    }

    // 接收自定义事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showTextConfigDataMessage(data: TextConfigData?) {

        // A null event becomes -1 before it is matched against the item types.
        when(data?.itemType?:-1){
            TextConfigData.APP_TYPE->{

            }
            TextConfigData.TELEPROMPTER_SPEED->{
                loge(this,"选择的->"+(data?.teleprompter_speed ?: 0))

                mTextConfigAdapter.data.let {
                    if (it.isNotEmpty()){
                        var addItem = false
                        it.forEach {
                            if (it.itemType == TextConfigData.SCROLL_SPEED){
                                addItem = true
                            }
                            if (addItem)return@forEach
                        }
                    }
                    
                    // TEXT_TYPE 1 shows the scroll-speed item at list position 2 (once) and enables
                    // auto scrolling; any other value removes that item from position 2 and disables
                    // scrolling.
                    if (mmkv.decodeInt("TEXT_TYPE", 0) == 1) {
                        // 使用 RecyclerView adapter 添加 item
                        binding.autoScrollView.setScrolled(true)
                        // The none check stops a second SCROLL_SPEED item from being added when
                        // this event repeats.
                        if (it.none { c -> c.itemType == TextConfigData.SCROLL_SPEED }) mTextConfigAdapter.addData(2, TextConfigData(TextConfigData.SCROLL_SPEED))
                    }else{
                        mmkv.encode("Countdown",0)
                        binding.autoScrollView.setScrolled(false)
                        // With getOrNull, a list of fewer than three items is left as it is, and
                        // an item at position 2 is removed only if it has the SCROLL_SPEED type.
                        if (it.getOrNull(2)?.itemType == TextConfigData.SCROLL_SPEED) mTextConfigAdapter.removeAt(2)
                    }
                }
            }
            TextConfigData.SCROLL_SPEED->{
                val speed = data?.scroll_speed ?: 0
                val scrollView = binding.autoScrollView
                // The slider value is inverted before use: a speed of 30 stores and applies 70,
                // and 0 gives 100; the value is stored as a Long under TEXT_SPEED.
                mmkv.encode("TEXT_SPEED",(100 - speed).toLong())
                loge(scrollView,"滚动速度----"+(100 - speed))
                scrollView.setSpeed(100 - speed.toLong())
            }
            TextConfigData.TEXT_COLOR->{
                // A missing colour falls back to LTGRAY for both the stored and the shown value.
                mmkv.encode("xfTvClr",data?.textColor?:Color.LTGRAY)
                loge(this,"-----"+(data?.textColor?.toString()?:10000))
                binding.tvContent?.setTextColor(data?.textColor?:Color.LTGRAY)
            }
            TextConfigData.TEXT_SIZE->{
                mmkv.encode("xfTvSize",data?.text_size?:16)
                // The textSize property takes the value in scaled pixels (sp).
                binding.tvContent?.textSize = data?.text_size?.toFloat() ?: 18f
            }
            TextConfigData.ROTATE_90->{
                // The rotation choice is only recorded in rotate90.
                rotate90 = data?.rotate_90?:0
            }
        }
    }
}

/** 悬浮窗Activity */
fun Activity.startFloatingWindowActivity(id: Long) {
    // The id travels as the "id" extra that init reads back.
    val intent = Intent(this, FloatingWindowActivity::class.java)
    intent.putExtra("id", id)
    startActivity(intent)
}
