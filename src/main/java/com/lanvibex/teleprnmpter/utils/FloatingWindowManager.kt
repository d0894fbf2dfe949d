/*
 * Shows a note-reading panel as a system overlay window above other apps, using the overlay
 * permission, and tears it down again. createFloatingWindow checks the permission, inflates the
 * layout with its FloatWindowView and start countdown, adds it to the WindowManager and then
 * attaches touch listeners that resize or drag it. For users who are not VIP it also runs a
 * CountdownTimerUtil over the remaining free time, posting FloatWindowTime events and recording
 * the time used. removeFloatingWindow reverses all of this and stops the attached service, and the
 * nulled references let createFloatingWindow build a fresh window next time.
 */
package com.lanvibex.teleprnmpter.utils

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.event.FloatWindow
import com.lanvibex.teleprnmpter.event.FloatWindowTime
import com.lanvibex.teleprnmpter.ext.loge
import com.lanvibex.teleprnmpter.ext.showSystemToast
import com.lanvibex.teleprnmpter.http.other.CommonSetting
import com.lanvibex.teleprnmpter.widget.CountDownTextView
import com.lanvibex.teleprnmpter.widget.FloatWindowView
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus

class FloatingWindowManager(private val context: Context) {

    companion object {
        const val CLOSE_ACTIVITY = "com.my.teleprompter.CLOSE_ACTIVITY"
        /**
         * Request code passed to startActivityForResult when the overlay permission screen is
         * opened from an activity.
         */
        const val REQUEST_OVERLAY_PERMISSION = 1001
    }

    /**
     * Upper bound for the width the resize gesture can reach.
     */
    private val screenWidth by lazy {
        DisplayManager.getScreenWidth()
    }

    private val screenHeight by lazy {
        DisplayManager.getScreenHeight()
    }

    /**
     * Assigned only in createFloatingWindow, before the touch listeners that read it are attached.
     */
    private lateinit var layoutParams: WindowManager.LayoutParams
    private var floatingView: View? = null
    private var windowManager: WindowManager? = null
    private var procedureView: FloatWindowView? = null
    private var floatingWindowService: FloatingWindowService? = null
    private var tvTime:CountDownTextView? = null
    private var isFloatingWindowVisible = false
    /**
     * Shared by the resize and drag listeners, so each gesture overwrites the other's starting
     * point on ACTION_DOWN.
     */
    private var initialX = 0f
    private var initialY = 0f
    private var initialFloatingX = 0
    private var initialFloatingY = 0
    private var initialWidth = 0
    private var initialHeight = 0
    private var content = ""

    fun getFloatWindowView(): FloatWindowView? {
        return procedureView
    }


    /**
     * Resizes from the given handle view and makes the whole panel draggable; both listeners write
     * to layoutParams and push it with updateViewLayout.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initTouchListener(view: View?) {
        view?.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialWidth = layoutParams.width
                    initialHeight = layoutParams.height
                    initialX = event.rawX
                    initialY = event.rawY
                    loge(this,"-------$initialX")
                    initialFloatingX = layoutParams.x
                    initialFloatingY = layoutParams.y
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = (event.rawX - initialX)
                    val deltaY = (event.rawY - initialY)

                    // Width is the stored currentWidth plus the finger's total travel since
                    // ACTION_DOWN, capped at the screen width and floored at 300 px; with
                    // currentWidth 900 and deltaX 120 the result is 1020.
                    if (currentWidth + deltaX >= screenWidth) {
                        layoutParams.width = screenWidth.coerceAtLeast(300)
                    } else {
                        layoutParams.width =
                           ( currentWidth + deltaX.toInt()).coerceAtLeast(300)
                    }
                    if (currentHeight + deltaY >= screenHeight) {
                        layoutParams.height = screenHeight.coerceAtLeast(300)
                    } else {
                        layoutParams.height =
                            (currentHeight + deltaY.toInt()).coerceAtLeast(300)
                    }
                    windowManager?.updateViewLayout(floatingView, layoutParams)
                    true
                }

                // Saving the final size makes the next resize gesture start from it.
                MotionEvent.ACTION_UP -> {
                    currentWidth = layoutParams.width
                    currentHeight = layoutParams.height
                    true
                }

                else -> false
            }
        }

        //悬浮窗移动
        floatingView?.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialX = event.rawX
                    initialY = event.rawY
                    true
                }

                // The start point is moved to the current finger position after each step, so
                // every delta is incremental: moving from rawX 100 to 130 to 150 shifts x by 30
                // and then by 20.
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.rawX - initialX
                    val deltaY = event.rawY - initialY
                    // With TOP and CENTER_HORIZONTAL gravity, x is an offset from the horizontal
                    // centre and y is measured from the top edge.
                    layoutParams.x = layoutParams.x + deltaX.toInt()
                    layoutParams.y = layoutParams.y + deltaY.toInt()
                    windowManager?.updateViewLayout(floatingView, layoutParams)
                    initialX = event.rawX
                    initialY = event.rawY
                    true
                }

                else -> false
            }
        }
    }

    private var usedTime:Long = 0
    private var unUsedTime:Long = 0
    private val mMemberFeatureManager by lazy { MemberFeatureManager("floatWindow") }
    private var mCountdownTimerUtil :CountdownTimerUtil?= null
    /**
     * Counts down the remaining free time from MemberFeatureManager and stores the amount used so
     * far under "nowUseTime".
     */
    private fun notVipTimeStart() {
        mmkv.encode("nowUseTime", "0")
        //判断使用
        unUsedTime = mMemberFeatureManager.getUnUsedTime()
        mCountdownTimerUtil = CountdownTimerUtil(unUsedTime,1000,{ formattedTime, usedTime ->
            this@FloatingWindowManager.usedTime = unUsedTime - usedTime
            mmkv.encode("nowUseTime",this@FloatingWindowManager.usedTime)
            if(!CommonSetting.instance().isVip()){
                EventBus.getDefault().post(FloatWindowTime(formattedTime))
            }

        } , {
            loge(this,"MemberFeatureManager 倒计时结束 强制暂停 已用时间:"+usedTime)
            // VIP status is checked again when the countdown ends, so a user who became VIP
            // meanwhile keeps the window open.
            if(!CommonSetting.instance().isVip()){
                EventBus.getDefault().post(FloatWindowTime("00:00",0))
                showSystemToast("今日免费时长已用完")
                removeFloatingWindow()
            }

        })
        mCountdownTimerUtil?.start()
    }

    /**
     * Adds this session's usedTime to the feature's stored total; it runs only from
     * removeFloatingWindow.
     */
    private fun notVipTimeStop(){
        loge(this,"MemberFeatureManager 每次已用时间:"+usedTime)
        mMemberFeatureManager.addUsedTime(usedTime)
    }

    /**
     * 请求悬浮窗权限
     */
    private fun requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}"))
            // An activity context gets a result back through its own onActivityResult; any other
            // context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context is AppCompatActivity) {
                context.startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION)
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    fun canDrawOverlaysCompat(): Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context)
        }
        // Below API 23 the overlay permission is granted at install, so there is nothing to check
        // at runtime.
        return true  // For versions below API level 23, just return true
    }

    // 创建悬浮窗
    fun createFloatingWindow() {
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // Without the permission this only opens the settings screen and returns, so the caller
        // must call again once it is granted.
        if (!canDrawOverlaysCompat()) {
            requestOverlayPermission()
            return
        }

        // A window that already exists is kept, which prevents adding a second overlay view.
        if (floatingView != null) return

        val inflater = LayoutInflater.from(context)
        floatingView = inflater.inflate(R.layout.floating_view_layout, null)
        procedureView = floatingView?.findViewById(R.id.procedureView)
        tvTime = floatingView?.findViewById(R.id.tvTime)
        // Seconds before scrolling begin come from the "Countdown" key; when the countdown ends,
        // scrolling starts and the countdown view is hidden.
        val time = mmkv.decodeLong("Countdown",0L)
        procedureView?.showView()
        tvTime?.apply {
            this.visibility = View.VISIBLE
            startCountdown(time){
                procedureView?.setScrolled()
                visibility = View.GONE
            }
        }
        procedureView?.initDefaultLayout()
        procedureView?.getCloseView {
            removeFloatingWindow()
        }
        procedureView?.gotoEditView {
            removeFloatingWindow()
        }

        // 设置窗口大小
        // 计算窗口宽度
        val windowWidth = DisplayManager.getScreenWidth() - DisplayManager.dip2px(30)
        // The window starts 30 dp narrower than the screen and 225 dp tall.
        val windowHeight = DisplayManager.dip2px(225)

        // 设置悬浮窗层级和权限

        val windowType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays, while older
            // versions use TYPE_PHONE.
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        // 设置悬浮窗大小和位置
        layoutParams = WindowManager.LayoutParams(
            windowWidth,
            windowHeight,
            windowType,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            PixelFormat.TRANSLUCENT
        )


        // 设置悬浮窗的初始位置
        layoutParams.x = 0  // 窗口在屏幕中央水平对齐
        layoutParams.y = DisplayManager.dip2px(80) // 距离顶部80dp

        // 使窗口水平居中
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP

        // The touch listeners are attached only after the view is added, because they call
        // updateViewLayout on the same view.
        windowManager?.addView(floatingView, layoutParams)

        initTouchListener(procedureView?.getResizeView())
        initTouchListener(procedureView?.getResizeViewH())

        if(!CommonSetting.instance().isVip()){
            notVipTimeStart()
        }
    }

    // 移除悬浮窗
    fun removeFloatingWindow() {
        // This event is posted on every call, even when no window is showing.
        EventBus.getDefault().post(FloatWindow(true))
        // Teardown runs only while a view exists, so repeated calls do not record the used time
        // twice.
        floatingView?.let {
            notVipTimeStop()
            // The timer is cancelled before the view is removed, so its finish callback cannot
            // call back into a removed window.
            mCountdownTimerUtil?.cancel()
            mCountdownTimerUtil = null
            tvTime?.visibility = View.GONE
            tvTime?.stopCountdown()
            procedureView?.destroy()
            windowManager?.removeView(it)
            floatingWindowService?.stopSelf()
            floatingView = null
            floatingWindowService = null
            windowManager = null
        }
    }

    /**
     * Before createFloatingWindow the panel is null, so the text is only kept in the content
     * field.
     */
    fun setContent(content: String, id:Long) {
        procedureView?.setContent(id,content)
        this.content = content
    }

    fun setService(service: FloatingWindowService) {
        this.floatingWindowService = service
    }

    protected val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    /**
     * Base size that the resize gesture adds to, starting at 330 dp by 300 dp and updated at the
     * end of each resize.
     */
    var currentWidth = DisplayManager.dip2px(330)
    var currentHeight = DisplayManager.dip2px(300)

}
