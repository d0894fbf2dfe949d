/*
 * Shows a floating teleprompter overlay whose script appears in two panels, rlShu and rlHeng; each
 * of the text views tvContent and tvVertical is paired with its own scroll view and always
 * receives the same text. initViews reads the stored settings (TEXT_TYPE, TEXT_SPEED, xfTvSize,
 * xfTvClr, RIGHT_OR_LEFT) once at construction, and showTextConfigDataMessage later rewrites them
 * when the bottom settings dialog reports a choice. In TEXT_TYPE 1 the scroll views move on their
 * own and a double tap pauses or resumes them. Any other TEXT_TYPE sets mStartRead, so speech
 * results from the recognizer callback highlight the read words instead. currentState, from 0 to
 * 3, picks which panel is shown and at what angle. Callers supply text with setContent, hook
 * speech with initDefaultLayout, can run a free-time countdown with notVipStart/notVipStop, and
 * must call destroy to cancel the timer, stop both scroll views and detach the recognizer
 * callback.
 */
package com.lanvibex.teleprnmpter.widget

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.adapter.TextConfigFloatWindowAdapter
import com.lanvibex.teleprnmpter.event.PauseEvent2
import com.lanvibex.teleprnmpter.ext.cleanString
import com.lanvibex.teleprnmpter.ext.loge
import com.lanvibex.teleprnmpter.ext.setOnDoubleClickListener
import com.lanvibex.teleprnmpter.http.other.CommonSetting
import com.lanvibex.teleprnmpter.mvp.model.bean.TextConfigData
import com.lanvibex.teleprnmpter.mvp.model.bean.TextFloatConfigData
import com.lanvibex.teleprnmpter.ui.activity.startDialogueLinesEditActivity
import com.lanvibex.teleprnmpter.utils.CommonDataUtil
import com.lanvibex.teleprnmpter.utils.CountdownTimerUtil
import com.lanvibex.teleprnmpter.utils.DisplayManager
import com.lanvibex.teleprnmpter.utils.FloatingWindowManager
import com.lanvibex.teleprnmpter.utils.MemberFeatureManager
import com.lanvibex.teleprnmpter.utils.SpeechRecognizerUtils
import com.lanvibex.teleprnmpter.utils.mingyangutils.RecordTranslateManagerTX
import com.lanvibex.teleprnmpter.utils.mingyangutils.RecordTranslateNotifier
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
import com.tencent.aai.model.AudioRecognizeRequest
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus

/**
 * Every constructor ends in initViews, so the inflated children, stored settings and click
 * listeners are in place however the view is created.
 */
class FloatWindowView : FrameLayout {

    companion object {
        private const val TAG = "ProcedureView"

        private const val DEFAULT_X = 14
        private const val DEFAULT_Y = 20
        /**
         * Window width in dp; the rotate button of the second panel converts it to pixels with
         * dip2px when no saved width exists.
         */
        const val DEFAULT_WIDTH = 330
        const val DEFAULT_HEIGHT = 300
        /**
         * Pixels kept free at the bottom of the screen when MoveListener clamps the top margin.
         */
        const val DEFAULT_HEIGHT_CONSTRAINT = 240
        /**
         * Alpha out of 255 that initViews applies to the background of llAll.
         */
        const val DEFAULT_BG_ALPHA = 240
    }

    /**
     * 横平
     */
    private lateinit var imageRotationH: IconTextView
    private lateinit var imageSettingH: IconTextView
    private lateinit var imageResetH: IconTextView
    private lateinit var imageSuofangH: IconTextView
    private lateinit var image_destroyH: IconTextView
    /**
     * Index of the four layouts handled by updateView; rotate keeps it within 0..3.
     */
    private var currentState = 0
    private lateinit var tvTipH: VerticalTextView

    private lateinit var autoScrollViewH: AutoHScrollView
    private lateinit var tvVertical: VerticalTextView
    /**
     * Tap counter of imageRotationH; its parity picks 0° or 180° for rlShu.
     */
    private var rotationSizeh = 0

    /**
     * 纵正
     */
    private lateinit var imageRotation: IconTextView
    private lateinit var imageSetting: IconTextView
    private lateinit var imageReset: IconTextView
    private lateinit var imageSuofang: IconTextView
    private lateinit var image_destroy: IconTextView
    /**
     * Tap counter of imageRotation; its parity picks the angle of rlHeng and which text view
     * pauseRecognize restores.
     */
    private var rotationSize = 0
    private var currentIndex = 0

    /**
     * Size in pixels committed by ScaleListener on ACTION_UP; MoveListener clamps margins with it,
     * and it is 0 until a resize finishes.
     */
    private var currentWidth = 0
    private var currentHeight = 0
    private var listener: onActionUpListener? = null

    /**
     * Set by showView; showTipView applies the TEXT_TYPE rule when it is 0 and the membership rule
     * otherwise.
     */
    private var type = 0  //浮窗拉起类型

    /**
     * Mirrors TEXT_TYPE; in the code, 1 opens the scroll views and any other value keeps them
     * closed.
     */
    private var textType = 0 //0：自动  1：手动
    /**
     * usedTime is recomputed on every countdown tick, and notVipStop or the finish callback adds
     * it to the member feature manager.
     */
    private var usedTime = 0L
    private var unUsedTime = 0L
    private lateinit var llAll: RelativeLayout
    private lateinit var rlHeng: RelativeLayout
    private lateinit var rlShu: RelativeLayout
    private lateinit var tvContent: HighlightTextView
    private lateinit var tvTip: TextView
    private lateinit var autoScrollView: AutoScrollView

    /**
     * Lazily opened default store that every settings read and write in this view goes through.
     */
    private val mmkv by lazy {
        MMKV.defaultMMKV()
    }
    private val mMemberFeatureManager by lazy {
        MemberFeatureManager.getInstance()
    }
    private var mCountdownTimerUtil: CountdownTimerUtil? = null
    private var mFloatingWindowManager: FloatingWindowManager? = null
    /**
     * Screen size in pixels, used as the upper bound for both resizing and dragging.
     */
    private val screenWidth by lazy {
        DisplayManager.getScreenWidth()
    }//获取屏幕的宽高
    private val screenHeight by lazy {
        DisplayManager.getScreenHeight()
    }

    /**
     * Starts white; initViews swaps in a nonzero stored xfTvClr, and pauseRecognize restores this
     * colour.
     */
    private var contentOriginColor = Color.WHITE
    private val finishColor by lazy {
        contentOriginColor
    }
    /**
     * Stays -1 until setContent runs, and is passed to the edit screen opened by gotoEditView.
     */
    private var pId: Long = -1
    /**
     * pContent is what pauseRecognize puts back; fullText only gates startReading. setContent sets
     * both to the same text.
     */
    private var pContent: String = ""
    private var fullText: String = ""
    /**
     * True means speech-driven reading: recognizer results are highlighted and double taps are
     * ignored.
     */
    private var mStartRead = true


    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        initViews()
    }

    constructor(context: Context, set: AttributeSet?, style: Int) : super(context, set, style) {
        initViews()
    }

    private var resetListener: (() -> Unit)? = null // 无需参数也无返回值的函数


    /**
     * Animates from the current angle over 200 ms with deceleration, and does nothing when the
     * view is already at the target, so repeated updateView calls do not restart a finished turn.
     */
    private fun animateRotation(view: View, targetRotation: Float) {
        if (view.rotation != targetRotation) {
            val animator = ObjectAnimator.ofFloat(view, "rotation", view.rotation, targetRotation)
            animator.duration = 200
            animator.interpolator = DecelerateInterpolator()
            animator.start()
        }
    }

    private fun initSpeechRecognizer() {
        // Any stored TEXT_TYPE other than 1, including the default 0, turns speech highlighting
        // on.
        mStartRead = mmkv.decodeInt("TEXT_TYPE", 0) != 1
        // Registers one anonymous callback on the manager singleton; destroy passes null to the
        // same setter to detach it.
        RecordTranslateManagerTX.getInstance().setRecordTranslateInterface(object :
            RecordTranslateManagerTX.RecordTranslateInterface {
            override fun showMsg(words: String?) {
                // The notifier gets the raw words before cleaning, so its listeners see the result
                // unchanged.
                RecordTranslateNotifier.notifyMessage(this, words)
                // Null words, or a null result from cleanString, both become an empty string
                // before highlighting.
                val cleanString =
                    ((if (words == null) "" else words.cleanString()) ?: "")
                loge("返回内容:$cleanString")
                // Both text views get the same cleaned text, each matched against its own current
                // text and scrolled by its own scroll view, so the hidden panel stays in step with
                // the shown one.
                if (mStartRead) {
                    // 调用高亮方法
                    tvVertical.highlightReadTextWithErrorTolerance(
                        textView = tvVertical,
                        scrollView = autoScrollViewH,
                        fullText = tvVertical.text.toString(),
                        readText = cleanString,
                    )

                    tvContent.highlightReadTextWithErrorTolerance(
                        textView = tvContent,
                        scrollView = autoScrollView,
                        fullText = tvContent.text.toString(),
                        readText = cleanString,
                    )
                }
            }

            // Start and stop of recording are only forwarded to the notifier and do not change
            // this view.
            override fun onStartRecord(request: AudioRecognizeRequest?) {
                RecordTranslateNotifier.notifyStartRecord(this, request)
            }

            override fun onStopRecord(request: AudioRecognizeRequest?) {
                RecordTranslateNotifier.notifyStopRecord(this, request)
            }
        })
    }

    private fun initViews() {
        // attachToRoot is true, so the children of the layout become children of this FrameLayout
        // and the findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.view_procedure, this, true)
        llAll = findViewById(R.id.ll_all)
        rlHeng = findViewById(R.id.rl_heng)
        rlShu = findViewById(R.id.rl_shu)
        tvTipH = findViewById(R.id.tvTipH)
        tvTip = findViewById(R.id.tvTip)
        tvContent = findViewById(R.id.tv_content)
        tvVertical = findViewById(R.id.tv_vertical)
        image_destroy = findViewById(R.id.image_destroy)
        image_destroyH = findViewById(R.id.image_h_destroy)
        imageRotation = findViewById(R.id.image_rotation)
        imageRotationH = findViewById(R.id.image_h_rotation)
        // The rotate, setting, reset and resize buttons of both panels start hidden; their click
        // listeners are still attached in onViewClick and the public getters.
        imageRotation.visibility = GONE
        imageRotationH.visibility = GONE
        imageSetting = findViewById(R.id.image_setting)
        imageSettingH = findViewById(R.id.image_h_setting)
        imageSetting.visibility = GONE
        imageSettingH.visibility = GONE
        imageReset = findViewById(R.id.image_reset)
        imageResetH = findViewById(R.id.image_h_reset)
        imageReset.visibility = GONE
        imageResetH.visibility = GONE
        imageSuofang = findViewById(R.id.image_suofang)
        imageSuofangH = findViewById(R.id.image_h_suofang)
        imageSuofang.visibility = GONE
        imageSuofangH.visibility = GONE
        autoScrollView = findViewById(R.id.autoScrollView)
        autoScrollViewH = findViewById(R.id.autoScrollViewh)

        // 50 is the speed used when TEXT_SPEED has never been stored.
        var textSpeed: Long = 50
        //自动滚动
        textSpeed = mmkv?.decodeLong("TEXT_SPEED", 50) ?: textSpeed
        textType = mmkv?.decodeInt("TEXT_TYPE", 0) ?: 0
        // Runs while type is still 0, so at construction the tips show only when TEXT_TYPE is 1.
        showTipView()
        // Mode 1 opens both scroll views and gives them the stored speed; otherwise both stay
        // closed and are marked as not scrolling.
        if (textType == 1) {
            autoScrollView.setOpenScroll(true)
            autoScrollViewH.setOpenScroll(true)
            autoScrollView.setSpeed(textSpeed)
            autoScrollViewH.speed = textSpeed
        } else {
            autoScrollView.setOpenScroll(false)
            autoScrollViewH.setOpenScroll(false)
            autoScrollView.isScrolled = false
            autoScrollViewH.setScrolled(false)
        }
        //初始化字体激活
        val textSize = (mmkv?.decodeInt("xfTvSize") ?: 16).takeIf { it > 0 } ?: 16
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        tvVertical.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        val textColor = mmkv?.decodeInt("xfTvClr") ?: Color.LTGRAY
        // A stored 0 counts as no colour and keeps white.
        contentOriginColor = if (textColor == 0) contentOriginColor else textColor
        loge("浮窗 字体 颜色 $textColor")
        tvContent.setTextColor(contentOriginColor)
        tvVertical.setTextColor(contentOriginColor)
        //背景透明度
        mmkv?.decodeInt("xfBgAlpha")
        llAll.background.alpha = DEFAULT_BG_ALPHA

        //提词方向
        val rightOrLeft = mmkv.decodeString("RIGHT_OR_LEFT", "")
        loge("旋转角度${rightOrLeft}")
        if (rightOrLeft.isNullOrEmpty()) rightOrLeft else {
            if (rightOrLeft == "RIGHT") {
                rotate(1)
            } else {
                rotate(-1)
            }
        }
        // Listeners are wired last, after every view reference above has been assigned.
        onViewClick()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onViewClick() {

        imageSetting.setOnClickListener {
            showSettingDialog()
        }

        imageSettingH.setOnClickListener {
            showSettingDialog()
        }
        // Ignored in speech mode; otherwise it flips the scrolling flag of both scroll views, so
        // either panel's double tap pauses or resumes both. Each view flips its own flag, so flags
        // that already differ stay different.
        autoScrollView.setOnDoubleClickListener({
            loge("autoScrollView双击---")
            if (mStartRead) return@setOnDoubleClickListener
            loge(" tvContent.setOnDoubleClickListener")
            autoScrollView.isScrolled = !autoScrollView.isScrolled
            autoScrollViewH.setScrolled(!autoScrollViewH.isScrolled())
        })

        autoScrollViewH.setOnDoubleClickListener({
            loge("autoScrollViewH双击---")
            if (mStartRead) return@setOnDoubleClickListener
            loge(" tvVertical.setOnDoubleClickListener")
            autoScrollView.isScrolled = !autoScrollView.isScrolled
            autoScrollViewH.setScrolled(!autoScrollViewH.isScrolled())
        })



        // Always shows rlHeng; an odd tap count turns it to 180° and an even one back to 0°, so
        // the first tap gives 180°.
        imageRotation.setOnClickListener {
            rotationSize++
            when (rotationSize % 2) {
                0 -> {
                    rlHeng.visibility = VISIBLE
                    rlShu.visibility = GONE
                    rlHeng.rotation = 0f
                }
                1 -> {
                    rlHeng.visibility = VISIBLE
                    rlShu.visibility = GONE
                    rlHeng.rotation = 180f
                }
            }
        }
        // Always shows rlShu, flipping it by tap parity, and then resets the window to a default
        // or saved size.
        imageRotationH.setOnClickListener {
            rotationSizeh++
            when (rotationSizeh % 2) {
                0 -> {
                    rlShu.visibility = VISIBLE
                    rlHeng.visibility = GONE
                    rlShu.rotation = 0f
                }
                1 -> {
                    rlShu.visibility = VISIBLE
                    rlHeng.visibility = GONE
                    rlShu.rotation = 180f
                }
            }

            // Default size in dp converted to pixels; a nonzero saved xfsWidth switches to the
            // saved pair, with the height read from xfsHeight in the same branch.
            var width = DisplayManager.dip2px(DEFAULT_WIDTH)
            var height = DisplayManager.dip2px(DEFAULT_HEIGHT)
            if ((mmkv?.decodeInt("xfsWidth") ?: 0) != 0) {
                width = mmkv?.decodeInt("xfsWidth") ?: width
                height = mmkv?.decodeInt("xfsHeight") ?: height
            }
            // Mutates the current layout params in place, so the view must already have a parent;
            // requestLayout makes the parent apply them.
            layoutParams.width = width
            layoutParams.height = height
            requestLayout()
        }
    }

    private fun pauseRecognize() {
        // The parity of rotationSize picks one text view, puts back the stored text in the
        // original colour to drop highlighting, and rewinds its scroll view. The other view is
        // left as it is.
        when (rotationSize % 2) {
            0 -> {
                tvContent.text = pContent
                tvContent.setTextColor(contentOriginColor)
                autoScrollView.reset()
            }
            1 -> {
                tvVertical.text = pContent
                tvVertical.setTextColor(contentOriginColor)
                autoScrollViewH.reset()
            }
        }
    }

    private fun rotate(right: Int) {
        // Adding 4 keeps the sum non-negative for a step of -1: state 0 with -1 gives 3, and state
        // 3 with +1 gives (3 + 1 + 4) % 4 = 0.
        currentState = (currentState + right + 4) % 4
        updateView()
    }

    // 显示设置对话框
    private fun showSettingDialog() {
        // These DialogX settings are global, so they stay in force for later DialogX dialogs as
        // well.
        DialogX.implIMPLMode = DialogX.IMPL_MODE.WINDOW
        DialogX.globalHoverWindow = true
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.dialog_float_window_setting) {
            override fun onBind(dialog: CustomDialog?, contentView: View?) {
                contentView?.let {
                    it.findViewById<View>(R.id.ivClose)?.setOnClickListener {
                        dialog?.dismiss()
                    }
                }

                contentView?.let {
                    it.findViewById<RecyclerView>(R.id.rvList)?.let { list ->
                        list.apply {
                            // The same lazy adapter is reused on every opening, so rows added or
                            // removed by showTextConfigDataMessage act on the list this dialog
                            // shows.
                            adapter = mTextConfigAdapter
                            addItemDecoration(VerticalItemDecoration(15))
                            layoutManager = LinearLayoutManager(context)
                        }

                        // With recognition available the scroll-speed row is dropped at first,
                        // since speech mode needs no speed; without it only the APP_TYPE row is
                        // dropped.
                        val configList = if (SpeechRecognizerUtils.isRecognitionAvailable()) {
                            CommonDataUtil.getSystemFloatingWindowData().filter {
                                it.itemType != TextFloatConfigData.SCROLL_SPEED &&
                                        it.itemType != TextFloatConfigData.APP_TYPE
                            }
                        } else {
                            CommonDataUtil.getSystemFloatingWindowData().filter {
                                it.itemType != TextFloatConfigData.APP_TYPE
                            }
                        }
                        // Replaces the adapter's list each time the dialog opens, discarding any
                        // row inserted during an earlier opening.
                        mTextConfigAdapter.setList(configList)
                    }
                }
            }
        }, CustomDialog.ALIGN.BOTTOM)
            .setDialogLifecycleCallback(object : DialogLifecycleCallback<CustomDialog>() {
            })
            .setCancelable(true)
    }

    private val mTextConfigAdapter: TextConfigFloatWindowAdapter by lazy {
        TextConfigFloatWindowAdapter()
    }

    //显示操作提示TextView （避免用户不知道双击操作）
    private fun showTipView() {
        // When type is 0 the tips show only in mode 1 as a double-tap hint; for any other type
        // they are hidden for members and shown otherwise, where notVipStart writes the remaining
        // free time.
        val typeTextOperaTip = mmkv.decodeInt("TEXT_TYPE", 0)
        loge("----------${type}-----${typeTextOperaTip == 1}")
        if (type == 0) {    //0：全景带入  1：桌面端拉起
            tvTip.visibility = if (typeTextOperaTip == 1) VISIBLE else GONE
            tvTipH.visibility = if (typeTextOperaTip == 1) VISIBLE else GONE
        } else {
            val vip = CommonSetting.instance().isVip
            tvTip.visibility = if (vip) GONE else VISIBLE
            tvTipH.visibility = if (vip) GONE else VISIBLE
        }
    }

    /**
     * 更新UI状态
     */
    private fun updateView() {
        // States 0 and 2 show rlShu at 0° and 180°; states 1 and 3 show rlHeng at 180° and 0°. For
        // example, RIGHT from state 0 gives rlHeng turned to 180°.
        when (currentState) {
            0 -> {
                // 垂直正常
                animateRotation(rlShu, 0f)
                rlShu.visibility = VISIBLE
                rlHeng.visibility = GONE
                rlShu.rotation = 0f
            }

            1 -> {
                // 水平左摆
                animateRotation(rlHeng, 180f)
                rlShu.visibility = GONE
                rlHeng.visibility = VISIBLE
            }

            2 -> {
                // 垂直翻转
                animateRotation(rlShu, 180f)
                rlShu.visibility = VISIBLE
                rlHeng.visibility = GONE

            }

          3 -> {
                // 水平右摆
                animateRotation(rlHeng, 0f)
                rlShu.visibility = GONE
                rlHeng.visibility = VISIBLE
            }
        }
    }

    // 清理方法
    fun destroy() {
        // 停止计时器
        mCountdownTimerUtil?.cancel()
        mCountdownTimerUtil = null

        autoScrollView.destroy()
        autoScrollViewH.destroy()
        RecordTranslateManagerTX.getInstance().setRecordTranslateInterface(null)
    }

    /**
     * moveUp fires when a drag ends; scaleUp fires when a resize ends, with the committed width
     * and height in pixels.
     */
    interface onActionUpListener {
        fun moveUp()
        fun scaleUp(currentWidth: Int, currentHeight: Int)
    }


    /**
     * Resizes from the gesture's start point: x and y are set only on ACTION_DOWN, so movedX is
     * the total drag, which is added to the size committed at the last ACTION_UP.
     */
    private inner class ScaleListener : OnTouchListener {
        var movedX = 0
        var movedY = 0
        private var x = 0
        private var y = 0

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    x = event.rawX.toInt()
                    y = event.rawY.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    val nowX = event.rawX.toInt()
                    val nowY = event.rawY.toInt()
                    movedX = nowX - x
                    movedY = nowY - y

                    // Only the upper side is capped: with currentWidth 600 and screenWidth 1080, a
                    // drag of +300 gives 900, and a drag of +600 gives 1080.
                    if (currentWidth + movedX >= screenWidth) {
                        layoutParams.width =
                            screenWidth
                    } else {
                        layoutParams.width =
                            currentWidth + movedX
                    }

                    if (currentHeight + movedY >= screenHeight) {
                        layoutParams.height =
                            screenHeight
                    } else {
                        layoutParams.height =
                            currentHeight + movedY
                    }
                    requestLayout()
                }
                // Commits the size and stores it in pixels under xfsWidth/xfsHeight, the keys the
                // rotate button of the second panel reads back.
                MotionEvent.ACTION_UP -> {
                    currentWidth = layoutParams.width
                    currentHeight = layoutParams.height
                    mmkv?.encode("xfsWidth", currentWidth)
                    mmkv?.encode("xfsHeight", currentHeight)
                    listener?.scaleUp(currentWidth, currentHeight)


                }
            }

            // Consumes the whole gesture so MOVE and UP keep arriving here.
            return true
        }
    }

    // 通过获取横向手指移动距离和纵向移动距离，使view随着手指滑动而动
    private inner class MoveListener : OnTouchListener {
        private var x = 0
        private var y = 0

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    x = event.rawX.toInt()
                    y = event.rawY.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    val nowX = event.rawX.toInt()
                    val nowY = event.rawY.toInt()
                    val movedX: Int = nowX - x
                    val movedY: Int = nowY - y
                    x = nowX
                    y = nowY
                    //这里修改的是上下左右的外边距
                    val layoutParams = layoutParams as MarginLayoutParams
                    var left = layoutParams.leftMargin + movedX
                    var top = layoutParams.topMargin + movedY
                    //设置不能出界
                    if (left < 0) {
                        left = 0
                    } else if (left + currentWidth > screenWidth) {
                        left = screenWidth - currentWidth
                    }
                    if (top < 0) {
                        top = 0
                    } else if (top + currentHeight > screenHeight - DEFAULT_HEIGHT_CONSTRAINT) {
                        top = screenHeight - currentHeight - DEFAULT_HEIGHT_CONSTRAINT
                    }
                    loge("左边----${left}")
                    layoutParams.leftMargin = left
                    layoutParams.topMargin = top
                    this@FloatWindowView.layoutParams = layoutParams
                }
                MotionEvent.ACTION_UP -> {
                    listener?.moveUp()
                }
            }
            //返回true会消耗事件，不会响应setOnClickListener()这个点击事件
            return true
        }
    }

    /**
     * 关闭按钮点击时停止滚动
     */
    fun getCloseView(onClick: () -> Unit): View {
        // Both close buttons stop scrolling in both scroll views before running the caller's
        // action; only the button of the first panel is returned, and getCloseViewH returns the
        // other.
        image_destroy.setOnClickListener {
            if (autoScrollView.isScrolled) autoScrollView.isScrolled = false
            if (autoScrollViewH.isScrolled()) autoScrollViewH.setScrolled(false)
            onClick()
        }
        image_destroyH.setOnClickListener {
            if (autoScrollView.isScrolled) autoScrollView.isScrolled = false
            if (autoScrollViewH.isScrolled()) autoScrollViewH.setScrolled(false)
            onClick()
        }
        return image_destroy

    }

    /**
     * 获取关闭按钮的引用
     */
    fun getCloseViewH(): View = image_destroyH

    /**
     * 获取调整大小按钮的引用
     */
    fun getResizeView(): View = imageSuofang

    /**
     * 横平获取调整大小按钮的引用
     */
    fun getResizeViewH(): View = imageSuofangH

    /**
     * Runs the caller's action first, then opens the edit screen for the current pId, which is -1
     * if setContent was never called.
     */
    fun gotoEditView(onClick: () -> Unit) {
        imageReset.let {
            it.setOnClickListener {
                onClick()
                context.startDialogueLinesEditActivity(pId, true)
            }
        }
        imageResetH.let {
            it.setOnClickListener {
                onClick()
                context.startDialogueLinesEditActivity(pId, true)
            }
        }
    }

    fun setFloatingManager(floatingWindowManager: FloatingWindowManager) {
        mFloatingWindowManager = floatingWindowManager
    }

    fun setOnActionUpListener(listener: onActionUpListener) {
        this.listener = listener
    }

    /**
     * Speech highlighting only works after this call, because the recognizer callback is hooked
     * here and not in the constructors.
     */
    fun initDefaultLayout() {
        initSpeechRecognizer()
    }

    fun notVipStart() {
        // Counts down the remaining free time in steps of 1000. Each tick rewrites usedTime and
        // both tips; at the end the used time is recorded and PauseEvent2(true) is posted on
        // EventBus to force a pause.
        unUsedTime = mMemberFeatureManager.getUnUsedTime()
        mCountdownTimerUtil = CountdownTimerUtil(unUsedTime, 1000,
            { formattedTime, hour ->
                //循环进度
                usedTime = unUsedTime - hour
                tvTipH.text = "今日免费时长${formattedTime}"
                tvTip.text = "今日免费时长${formattedTime}"
            }, {
                loge("MemberFeatureManager 倒计时结束 强制暂停 已用时间:$usedTime")
                mMemberFeatureManager.addUsedTime(usedTime)
                //强制暂停
                EventBus.getDefault().post(PauseEvent2(true))
            })
        mCountdownTimerUtil?.start()
    }

    /**
     * Records the time used so far before cancelling the countdown and releasing it.
     */
    fun notVipStop() {
        loge("MemberFeatureManager 每次已用时间:$usedTime")
        mMemberFeatureManager.addUsedTime(usedTime)
        mCountdownTimerUtil?.cancel()
        mCountdownTimerUtil = null
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    /**
     * 0 steps currentState forward; any other value steps it back.
     */
    fun rotation90(rotation90: Int) {
        if (rotation90 == 0) {
            rotate(1)
        }else{
            rotate(-1)
        }
    }

    /**
     * Both text views get the same text, and pContent keeps a copy for pauseRecognize to restore.
     */
    fun setContent(pId: Long, content: String) {
        this@FloatWindowView.pId = pId
        this@FloatWindowView.pContent = content

        this@FloatWindowView.fullText = content
        this@FloatWindowView.tvContent.text = content
        this@FloatWindowView.tvVertical.text = content
    }

    /**
     * 点击设置
     */
    fun showTextConfigDataMessage(configData: TextConfigData?) {
        // A null config maps to -1, which matches no branch, so nothing changes.
        val itemType = configData?.itemType ?: -1
        if (itemType == TextFloatConfigData.TELEPROMPTER_SPEED) {
            val teleprompter_speed = configData?.teleprompter_speed ?: 0
            loge("选择的->$teleprompter_speed")
            // 检查列表中是否已经存在该项
            val existingItems = mTextConfigAdapter.data
            // Shows whether the scroll-speed row is already in the list, so it is neither added
            // twice nor removed when absent.
            val alreadyAdded = existingItems.any {
                it?.itemType == TextFloatConfigData.SCROLL_SPEED
            }
            // The scroll-speed entry is inserted at, and later removed from, adapter position 1,
            // each only when the list lacks or holds it.
            if (mmkv.decodeInt("TEXT_TYPE", 0) == 1) {
                showTipView()
                autoScrollView.setOpenScroll(true)
                autoScrollViewH.setOpenScroll(true)
                mStartRead = false
                this@FloatWindowView.autoScrollView.isScrolled = true
                this@FloatWindowView.autoScrollViewH.setScrolled(true)
                if (!alreadyAdded) mTextConfigAdapter.addData(
                    1,
                    TextFloatConfigData(
                        TextFloatConfigData.SCROLL_SPEED
                    )
                )
            } else {
                // Any other mode turns speech highlighting back on and stops both scroll views.
                showTipView()
                autoScrollView.setOpenScroll(false)
                autoScrollViewH.setOpenScroll(false)
                mStartRead = true
                startReading()
                this@FloatWindowView.autoScrollView.isScrolled = false

                startReading()
                this@FloatWindowView.autoScrollViewH.setScrolled(false)
                postDelayed({
                    // The removal is delayed by 100 ms and removes position 1, where the speed row
                    // sits.
                    if (alreadyAdded) mTextConfigAdapter.removeAt(1)
                }, 100)
            }
        } else if (itemType == TextFloatConfigData.SCROLL_SPEED) {
            val scroll_speed = configData?.scroll_speed ?: 0
            // 保存的滚动速度与界面显示的数值相反
            val textSpeed: Long = (100 - scroll_speed).toLong()
            mmkv.encode("TEXT_SPEED", textSpeed)
            autoScrollView.setSpeed(textSpeed)
            autoScrollViewH.speed = textSpeed
        } else if (itemType == TextFloatConfigData.TEXT_COLOR) {
            // The colour is persisted under the key initViews reads, and both views fall back to
            // LTGRAY when the config has no colour.
            val textColor = configData?.textColor ?: Color.LTGRAY
            mmkv.encode("xfTvClr", textColor)
            val color = configData?.textColor?.toString() ?: 10000
            loge("-----$color")
            tvContent.setTextColor(configData?.textColor ?: Color.LTGRAY)
            tvVertical.setTextColor(configData?.textColor ?: Color.LTGRAY)
        } else if (itemType == TextFloatConfigData.TEXT_SIZE) {
            val textSize: Int = configData?.text_size ?: 16
            // Stored as integer sp under xfTvSize, the key initViews reads at the next
            // construction.
            mmkv.encode("xfTvSize", textSize)
            tvContent.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                (configData?.text_size?.toFloat() ?: 18f)
            )
            tvVertical.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                (configData?.text_size?.toFloat() ?: 18f)
            )
        } else if (itemType == TextFloatConfigData.ROTATE_90) {
            val rotate_90 = configData?.rotate_90 ?: 0
            rotation90(rotate_90)
        }
    }

    fun showView(type: Int = 0) {
        // type is stored before showTipView so the tip rule uses it; the tip text is then set to
        // the double-tap hint until a countdown tick overwrites it.
        this@FloatWindowView.type = type
        showTipView()
        tvTipH.text = "双击暂停/开始提词"
        tvTip.text = "双击暂停/开始提词"
    }

    fun startReading() {
        // Empty text leaves currentIndex untouched; otherwise reading restarts from index 0.
        if (fullText.isEmpty()) return

        currentIndex = 0
    }

    fun stopAutoScroll(){
        // Both scroll views are always stopped and started together, so the hidden panel stays in
        // step.
        autoScrollView.stopAutoScroll()
        autoScrollViewH.stopAutoScroll()
    }

    fun startAutoScroll(){
        autoScrollView.startAutoScroll()
        autoScrollViewH.startAutoScroll()
    }

    /**
     * textType is read again here, so a mode picked in the settings since initViews counts.
     */
    fun setScrolled() {
        // Mode 1 sets both scroll views to scrolling and any other mode stops both, which also
        // realigns flags left apart by double taps.
        textType = mmkv.decodeInt("TEXT_TYPE", 0)
        autoScrollView.isScrolled = textType == 1
        autoScrollViewH.setScrolled(textType == 1)
    }

    private fun startAudioRecognize() {}
}
