/*
 * A floating teleprompter panel that holds two alternative layouts, rlShu and rlHeng, and shows
 * one at a time. Each layout has its own text view, auto-scrolling container, tip label and
 * buttons, and most actions update both sets so either one can be shown at any time. Settings
 * stored in MMKV (mode TEXT_TYPE, scroll speed, text size, colour, window size) are applied at
 * construction and rewritten when the settings dialog reports a choice through
 * showTextConfigDataMessage. In mode 1 the scroll views move on their own and double taps pause
 * them; in other modes speech results from RecordTranslateManagerTX highlight the read text
 * instead. Touch listeners drag and resize the panel and report to onActionUpListener, while
 * non-VIP users get a free-time countdown kept in MemberFeatureManager.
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
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.adapter.TextConfigFloatWindowAdapter
import com.lanvibex.teleprnmpter.ext.cleanString
import com.lanvibex.teleprnmpter.ext.loge
import com.lanvibex.teleprnmpter.ext.setOnDoubleClickListener
import com.lanvibex.teleprnmpter.http.other.CommonSetting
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

/**
 * All three constructors call initViews, so every lateinit view below is bound before any public
 * method can run.
 */
class CameraFloatWindowView : FrameLayout {

    companion object {
        private const val TAG = "ProcedureView"

        /**
         * DEFAULT_WIDTH and DEFAULT_HEIGHT are dp values and go through DisplayManager.dip2px
         * before use; DEFAULT_HEIGHT_CONSTRAINT is used as raw pixels in the drag clamp, and
         * DEFAULT_BG_ALPHA is an alpha on the 0..255 scale.
         */
        const val DEFAULT_WIDTH = 330  // 默认宽度
        const val DEFAULT_HEIGHT = 300  // 默认高度
        const val DEFAULT_HEIGHT_CONSTRAINT = 240
        const val DEFAULT_BG_ALPHA = 240
        private const val DEFAULT_X = 14  // 默认x坐标
        private const val DEFAULT_Y = 20  // 默认y坐标
    }

    /**
     * Set by showView and read by showTipView: 0 shows the double-tap hint, and any other value
     * shows the free-time tip to non-VIP users.
     */
    private var type: Int = 0

    /**
     * Cached TEXT_TYPE; 1 is the auto-scroll mode and any other value is the speech-reading mode.
     */
    private var textType: Int = 0
    /**
     * Pixel size used as the clamp bound by MoveListener and as the base by ScaleListener. It
     * stays 0 until initDefaultLayout runs, so before that a drag is clamped against the full
     * screen.
     */
    private var currentWidth: Int = 0
    private var currentHeight: Int = 0
    private var currentState: Int = 0 // 0 竖向 1 横向
    /**
     * Tap counters for the two rotate buttons. Only their parity matters: odd means 180°, even
     * means 0°. pauseRecognize also uses rotationSize's parity to pick which text view to restore.
     */
    private var rotationSize: Int = 0
    private var rotationSizeh: Int = 0

    /**
     * moveUp fires when a drag ends; scaleUp fires when a resize ends, with the new width and
     * height in pixels.
     */
    interface onActionUpListener {
        fun moveUp()

        fun scaleUp(width: Int, height: Int)
    }

    private var listener: onActionUpListener? = null

    fun setOnActionUpListener(listener: onActionUpListener) {
        this.listener = listener
    }

    /**
     * MMKV keys used here: TEXT_TYPE, TEXT_SPEED, xfTvSize, xfTvClr, xfsWidth and xfsHeight.
     */
    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }
    private val mMemberFeatureManager: MemberFeatureManager by lazy { MemberFeatureManager.getInstance() }
    /**
     * Read once, lazily, on first use; a later change in display size is not seen by the drag and
     * resize clamps.
     */
    private val screenWidth: Int by lazy { DisplayManager.getScreenWidth() }
    private val screenHeight: Int by lazy { DisplayManager.getScreenHeight() }
    /**
     * Base text colour. pauseRecognize puts it back after speech highlighting has recoloured the
     * text.
     */
    private var contentOriginColor = Color.WHITE
    private val finishColor: Int by lazy { ContextCompat.getColor(context, R.color.color_ff565a) }

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        initViews()
    }

    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(context, set, defStyleAttr) {
        initViews()
    }

    private lateinit var tvTip: TextView

    private lateinit var tvTipH: VerticalTextView

    private lateinit var tvContent: HighlightTextView

    private lateinit var tvVertical: VerticalTextView

    private lateinit var llAll: RelativeLayout
    private lateinit var rlHeng: RelativeLayout
    private lateinit var rlShu: RelativeLayout
    private lateinit var image_destroy: IconTextView
    private lateinit var image_destroyH: IconTextView
    private lateinit var imageRotation: IconTextView
    private lateinit var imageRotationH: IconTextView
    private lateinit var imageSetting: IconTextView
    private lateinit var imageSettingH: IconTextView
    private lateinit var imageReset: IconTextView
    private lateinit var imageResetH: IconTextView
    private lateinit var imageSuofang: IconTextView
    private lateinit var imageSuofangH: IconTextView
    private lateinit var autoScrollView: AutoScrollView
    private lateinit var autoScrollViewH: AutoHScrollView

    /**
     * Stays -1 until setContent supplies an id, and is passed to the edit screen by gotoEditView.
     */
    private var pId: Long = -1
    private var pContent: String = ""

    /**
     * Binds the views, then applies the saved settings. showTipView runs while type is still 0, so
     * at this point the tip shows only in mode 1.
     */
    private fun initViews() {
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
        imageSetting = findViewById(R.id.image_setting)
        imageSettingH = findViewById(R.id.image_h_setting)
        imageReset = findViewById(R.id.image_reset)
        imageResetH = findViewById(R.id.image_h_reset)
        imageSuofang = findViewById(R.id.image_suofang)
        imageSuofangH = findViewById(R.id.image_h_suofang)
        autoScrollView = findViewById(R.id.autoScrollView)
        autoScrollViewH = findViewById(R.id.autoScrollViewh)


        // decodeLong with a default of 50 gives 50 when no speed has been saved.
        val scrollSpeed = mmkv?.decodeLong("TEXT_SPEED",50)?:50L

        textType = mmkv?.decodeInt("TEXT_TYPE",0)?:0
        showTipView()
        if (textType == 1) {
            autoScrollView.openScroll = true
            autoScrollViewH.setOpenScroll(true)
            autoScrollView.setSpeed(scrollSpeed)
            autoScrollViewH.speed = scrollSpeed
        } else {
            autoScrollView.openScroll = false
            autoScrollViewH.setOpenScroll(false)
            autoScrollView.setScrolled(false)
            autoScrollViewH.setScrolled(false)
        }
        // decodeInt without a default gives 0 for a missing key, so an unsaved size, like a
        // non-positive one, becomes 16sp.
        var saveTvSize = mmkv?.decodeInt("xfTvSize") ?: 16
        if (saveTvSize <= 0) {
            saveTvSize = 16
        }
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, saveTvSize.toFloat())
        tvVertical.setTextSize(TypedValue.COMPLEX_UNIT_SP, saveTvSize.toFloat())

        var saveTvClr = mmkv?.decodeInt("xfTvClr") ?: -0x333334
        // A stored 0 means no colour was saved, so the white default is kept.
        contentOriginColor = if (saveTvClr != 0) saveTvClr else contentOriginColor
        loge(this, "浮窗 字体 颜色 $saveTvClr")
        tvContent.setTextColor(contentOriginColor)
        tvVertical.setTextColor(contentOriginColor)
        mmkv?.decodeInt("xfBgAlpha")
        llAll.background.setAlpha(DEFAULT_BG_ALPHA)
        onViewClick()
    }

    private val mTextConfigAdapter: TextConfigFloatWindowAdapter by lazy { TextConfigFloatWindowAdapter(ArrayList()) }

    /**
     * Both reset buttons run the caller's callback first and then open the edit screen for pId, so
     * setContent should run before either is tapped.
     */
    fun gotoEditView(onClick:()->Unit) {
        imageReset.setOnClickListener {
            onClick()
            context.startDialogueLinesEditActivity(pId, true)
        }
        imageResetH.setOnClickListener {
            onClick()
            context.startDialogueLinesEditActivity(pId, true)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onViewClick() {
        imageSetting.setOnClickListener {
            // 在 Activity 或 Context 中展示对话框
            showSettingDialog()
        }
        imageSettingH.setOnClickListener {
            // 在 Activity 或 Context 中展示对话框
            showSettingDialog()
        }

        // Each scroll view is flipped on its own current state, so the hidden layout's scroller
        // changes together with the visible one. In reading mode (mStartRead) the tap is ignored.
        autoScrollView.setOnDoubleClickListener({
            loge(this, "autoScrollView双击---")
            if(mStartRead){
                return@setOnDoubleClickListener
            }
            loge(this, " tvContent.setOnDoubleClickListener")
            if (autoScrollView.isScrolled()) {
                // 暂停滚动
                autoScrollView.setScrolled(false)
            } else {
                // 恢复滚动
                autoScrollView.setScrolled(true)
            }
            if (autoScrollViewH.isScrolled()) {
                // 暂停滚动
                autoScrollViewH.setScrolled(false)
            } else {
                // 恢复滚动
                autoScrollViewH.setScrolled(true)
            }
        })
        autoScrollViewH.setOnDoubleClickListener({
            loge(this, "autoScrollViewH双击---")
            if(mStartRead){
                return@setOnDoubleClickListener
            }
            loge(this, " tvVertical.setOnDoubleClickListener")
            if (autoScrollView.isScrolled()) {
                // 暂停滚动
                autoScrollView.setScrolled(false)
            } else {
                // 恢复滚动
                autoScrollView.setScrolled(true)
            }
            if (autoScrollViewH.isScrolled()) {
                // 暂停滚动
                autoScrollViewH.setScrolled(false)
            } else {
                // 恢复滚动
                autoScrollViewH.setScrolled(true)
            }
        })


        // Keeps rlHeng visible and flips it: the first tap makes rotationSize 1, giving 180°, and
        // the second makes it 2, giving 0°.
        imageRotation.setOnClickListener {
            ++rotationSize
            when (rotationSize % 2) {
                0 -> {
                    rlHeng.setVisibility(View.VISIBLE)
                    rlShu.setVisibility(View.GONE)
                    rlHeng.setRotation(0f)
                }
                1 -> {
                    rlHeng.setVisibility(View.VISIBLE)
                    rlShu.setVisibility(View.GONE)
                    rlHeng.setRotation(180f)
                }
            }
        }

        // Does the same for rlShu and also restores the window size to the saved
        // xfsWidth/xfsHeight. A saved width of 0 means nothing is stored, so 330×300 dp converted
        // to pixels is used.
        imageRotationH.setOnClickListener {
            ++rotationSizeh
            when (rotationSizeh % 2) {
                0 -> {
                    rlShu.setVisibility(View.VISIBLE)
                    rlHeng.setVisibility(View.GONE)
                    rlShu.setRotation(0f)
                }
                1 -> {
                    rlShu.setVisibility(View.VISIBLE)
                    rlHeng.setVisibility(View.GONE)
                    rlShu.setRotation(180f)
                }
            }
            var catchWidth = DisplayManager.dip2px(DEFAULT_WIDTH)  // 默认宽度
            var catchHeight = DisplayManager.dip2px(DEFAULT_HEIGHT)
            if( mmkv != null && mmkv.decodeInt("xfsWidth") != 0){
                catchWidth = mmkv.decodeInt("xfsWidth")
                catchHeight = mmkv.decodeInt("xfsHeight")
            }
            layoutParams.width = catchWidth
            layoutParams.height = catchHeight
            requestLayout()
        }

        // Each scale handle gets its own ScaleListener instance, so the two handles keep separate
        // touch positions.
        setOnTouchListener(MoveListener())
        imageSuofang.setOnTouchListener(ScaleListener())
        imageSuofangH.setOnTouchListener(ScaleListener())
    }

    private var mCountdownTimerUtil: CountdownTimerUtil? = null
    private var mFloatingWindowManager: FloatingWindowManager? = null
    private var resetListener: (() -> Unit)? = null

    /**
     * Remaining free time when the countdown starts. usedTime is recomputed on every tick as
     * unUsedTime minus the remaining time, in the same units as CountdownTimerUtil.
     */
    private var unUsedTime: Long = 0

    private var usedTime: Long = 0

    /**
     * Registers the speech callback and sets the base size that the drag and resize listeners
     * depend on; call it before the panel is shown.
     */
    fun initDefaultLayout() {
        initSpeechRecognizer()
        currentWidth = DisplayManager.dip2px(DEFAULT_WIDTH)  // 默认宽度
        currentHeight = DisplayManager.dip2px(DEFAULT_HEIGHT)
    }

    /**
     * Undoes highlighting by writing back the original text and colour, then resets one scroll
     * view. The layout is chosen by rotationSize's parity, not by currentState.
     */
    private fun pauseRecognize() {
        when (rotationSize % 2) {
            0 -> {
                tvContent.setText(pContent)
                tvContent.setTextColor(contentOriginColor)
                autoScrollView.reset()
            }
            else -> {
                tvVertical.setText(pContent)
                tvVertical.setTextColor(contentOriginColor)
                autoScrollViewH.reset()
            }
        }
    }

    /**
     * Moves by the delta since the previous event, so x and y are updated on every MOVE. Example:
     * screenWidth 1080 and currentWidth 990 cap leftMargin at 90, so a requested 100 becomes 90.
     */
    private inner class MoveListener : OnTouchListener {

        private var x = 0
        private var y = 0

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    x = event.rawX.toInt()
                    y = event.rawY.toInt()
                }

                MotionEvent.ACTION_MOVE -> {

                    val nowX = event.rawX.toInt()
                    val nowY = event.rawY.toInt()
                    val movedX = nowX - x
                    val movedY = nowY - y
                    x = nowX
                    y = nowY

                    // The parent must supply MarginLayoutParams; any other type makes this cast
                    // throw.
                    val params = layoutParams as ViewGroup.MarginLayoutParams

                    // 限制在屏幕范围内
                    val left: Int =
                        if (params.leftMargin + movedX < 0) {//左边
                            0
                        } else if (params.leftMargin + movedX > screenWidth - currentWidth) {//右边
                            screenWidth - currentWidth
                        } else {
                            params.leftMargin + movedX
                        }
                    // The lowest allowed top is lifted by 240 px. Example: screenHeight 2400 and
                    // currentHeight 900 give a maximum topMargin of 1260.
                    val top: Int = if (params.topMargin + movedY < 0) {
                        0
                    } else if (params.topMargin + movedY > (screenHeight - currentHeight) - DEFAULT_HEIGHT_CONSTRAINT) {
                        (screenHeight - currentHeight) - DEFAULT_HEIGHT_CONSTRAINT
                    } else {
                        params.topMargin + movedY
                    }
                    loge(this, "左边----$left")
                    // 更新位置
                    params.leftMargin = left
                    params.topMargin = top

                    setLayoutParams(params)
                }

                MotionEvent.ACTION_UP -> {
                    listener?.moveUp()
                }
            }

            // Returning true consumes every event, so this listener keeps getting the rest of the
            // gesture after ACTION_DOWN.
            return true
        }
    }

    /**
     * Unlike MoveListener, x and y are not updated on MOVE, so movedX and movedY are totals since
     * DOWN, added to a currentWidth that stays fixed until UP. Sizes change only while
     * currentWidth + movedX > 200, and each dimension is kept at least 300.
     */
    private inner class ScaleListener : OnTouchListener {
        private var x = 0
        private var y = 0

        var movedX = 0
        var movedY = 0

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {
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
                    // Example on a 1080 px wide screen with currentWidth 990: +200 gives 1190 ≥
                    // 1080, so the width becomes 1080; -500 gives 490; -800 gives 190, not above
                    // 200, so neither dimension changes.
                    if (currentWidth + movedX > 200) {
                        if (currentWidth + movedX >= screenWidth) {
                            layoutParams.width = 300.coerceAtLeast(screenWidth)
                        } else {
                            layoutParams.width = 300.coerceAtLeast(currentWidth + movedX)
                        }
                        if (currentHeight + movedY >= screenHeight) {
                            layoutParams.height = 300.coerceAtLeast(screenHeight)
                        } else {
                            layoutParams.height = 300.coerceAtLeast(currentHeight + movedY)
                        }
                    }
                    requestLayout()
                }

                MotionEvent.ACTION_UP -> {
                    // Commits the final size as the new base, saves it for imageRotationH and
                    // later sessions, and reports it.
                    currentWidth = layoutParams.width
                    currentHeight = layoutParams.height
                    if (mmkv != null) {
                        mmkv.encode("xfsWidth", currentWidth)
                    }
                    if (mmkv != null) {
                        mmkv.encode("xfsHeight", currentHeight)
                    }
                    listener?.scaleUp(currentWidth, currentHeight)
                }
            }

            return true
        }
    }

    /**
     * Both text views get the content so either layout shows it; fullText is the copy that
     * startReading checks.
     */
    fun setContent(pId: Long, content: String) {
        this.pId = pId
        this.pContent = content
        this.fullText = content
        tvContent.setText(content)
        tvVertical.setText(content)
    }

    fun setFloatingManager(floatingWindowManager: FloatingWindowManager) {
        mFloatingWindowManager = floatingWindowManager
    }

    /**
     * Sets the listeners for both close buttons: each pauses any scrolling and then runs onClick.
     * It returns only image_destroy; getCloseViewH returns the other button without adding a
     * listener.
     */
    fun getCloseView(onClick: () -> Unit): View {
        image_destroy.setOnClickListener {
            if (autoScrollView.isScrolled()) {
                // 暂停滚动
                autoScrollView.setScrolled(false)
            }
            if (autoScrollViewH.isScrolled()) {
                // 暂停滚动
                autoScrollViewH.setScrolled(false)
            }
            onClick()
        }
        image_destroyH.setOnClickListener {
            if (autoScrollView.isScrolled()) {
                // 暂停滚动
                autoScrollView.setScrolled(false)
            }
            if (autoScrollViewH.isScrolled()) {
                // 暂停滚动
                autoScrollViewH.setScrolled(false)
            }
            onClick()
        }
        return image_destroy
    }

    fun getCloseViewH(): View {
        return image_destroyH
    }

    fun getResizeView(): View {
        return imageSuofang
    }

    fun getResizeViewH(): View {
        return imageSuofangH
    }


    override fun performClick(): Boolean {
        return super.performClick()
    }

    /**
     * 0 turns one step forward through the four states; any other value turns one step back.
     */
    fun rotation90(rotate_90: Int) {
        when (rotate_90) {
            0->{
                rotate(1)
            }
            else->{
                rotate(-1)
            }
        }
    }

    /**
     * Both scroll views run only in mode 1. This matches the TEXT_TYPE rule in initViews(); the
     * mode is read again, so one picked in the settings since then counts.
     */
    fun setScrolled() {
        textType = mmkv.decodeInt("TEXT_TYPE",0)
        autoScrollView.setScrolled(textType == 1)
        autoScrollViewH.setScrolled(textType == 1)
    }

    /**
     * True means reading mode: double taps are ignored and speech results highlight text.
     * initSpeechRecognizer sets it from TEXT_TYPE, and showTextConfigDataMessage sets it when the
     * mode changes.
     */
    private var mStartRead = true
    private var currentIndex = 0
    /**
     * Sets the speech callback on the RecordTranslateManagerTX singleton. Record start/stop and
     * messages are also forwarded to RecordTranslateNotifier, and a null message is treated as an
     * empty string.
     */
    private fun initSpeechRecognizer() {
        mStartRead = mmkv.decodeInt("TEXT_TYPE",0) != 1
        RecordTranslateManagerTX.getInstance().setRecordTranslateInterface(object : RecordTranslateManagerTX.RecordTranslateInterface{
            override fun showMsg(text: String?) {
                RecordTranslateNotifier.notifyMessage(this,text)
                val recognizedText = text?.cleanString() ?:""

                loge(this, "返回内容:${recognizedText}")
                if(mStartRead){
                    // Both orientations are highlighted against their own current text so they
                    // stay in step whichever layout is visible.
                    tvVertical.highlightReadTextWithErrorTolerance(tvVertical, autoScrollViewH, tvVertical.text.toString(), recognizedText)
                    tvContent.highlightReadTextWithErrorTolerance(tvContent, autoScrollView, tvContent.text.toString(), recognizedText)
                }
            }

            override fun onStartRecord(request: AudioRecognizeRequest?) {
                RecordTranslateNotifier.notifyStartRecord(this,request)
            }

            override fun onStopRecord(request: AudioRecognizeRequest?) {
                RecordTranslateNotifier.notifyStopRecord(this,request)
            }
        })
    }

    private var fullText: String = ""
    /**
     * Does nothing while no content is set; otherwise it resets currentIndex to 0.
     */
    fun startReading() {
        if (fullText.isEmpty()){
            return
        }
        currentIndex = 0
    }

    private fun rotate(direction: Int) {
        // 计算目标状态 (0..3)
        val targetState = (currentState + direction + 4) % 4

        // 更新逻辑状态
        currentState = targetState

        // 更新视图动画和可见性
        updateView()
    }

    // 动画过渡
    private fun animateRotation(view: View, targetDegree: Float) {

        // No animator is started when the view already has the target angle; when one runs, it
        // lasts 10 ms.
        if (view.rotation != targetDegree) {
            ObjectAnimator.ofFloat(view, "rotation", view.rotation, targetDegree).apply {
                duration = 10  // 动画时长
                interpolator = DecelerateInterpolator()  // 减速插值器
                start()
            }
        }

    }

    /**
     * Even states show rlShu and odd states show rlHeng; states 0 and 3 are upright, and 1 and 2
     * are turned 180°. State 0 also sets the rotation to 0 directly right after starting the
     * animator.
     */
    private fun updateView() {

        // 应用动画和可见性
        when (currentState) {
            0 -> { // 竖屏
                animateRotation(rlShu, 0f)
                rlShu.visibility = View.VISIBLE
                rlHeng.visibility = View.GONE
                rlShu.setRotation(0f)
            }

            1 -> { // 横屏 旋转 180°
                animateRotation(rlHeng, 180f)
                rlShu.visibility = View.GONE
                rlHeng.visibility = View.VISIBLE
            }

            2 -> { // 竖屏 旋转 180°
                animateRotation(rlShu, 180f)
                rlShu.visibility = View.VISIBLE
                rlHeng.visibility = View.GONE
            }

            3 -> { // 横屏
                animateRotation(rlHeng, 0f)
                rlShu.visibility = View.GONE
                rlHeng.visibility = View.VISIBLE
            }

        }

    }


    private fun startAudioRecognize(){
    }

    fun startAutoScroll() {
        autoScrollView.startAutoScroll()
        autoScrollViewH.startAutoScroll()
    }

    fun stopAutoScroll() {
        autoScrollView.stopAutoScroll()
        autoScrollViewH.stopAutoScroll()
    }

    /**
     * Cancels any free-time countdown without recording the used time, then tears down both scroll
     * views; notVipStop is the path that records it.
     */
    fun destroy(){
        mCountdownTimerUtil?.cancel()
        mCountdownTimerUtil = null
        autoScrollView.destroy()
        autoScrollViewH.destroy()
    }

    /**
     * Example: unUsedTime 600000 and a tick with 540000 remaining give usedTime 60000. When the
     * countdown finishes, that value is added to MemberFeatureManager and onEnd runs.
     */
    fun notVipStart(onEnd:()->Unit){
        unUsedTime = mMemberFeatureManager.getUnUsedTime()
        mCountdownTimerUtil = CountdownTimerUtil(unUsedTime, 1000, { formattedTime, remainingTime ->
            usedTime = unUsedTime - remainingTime
            tvTipH.setText("今日免费时长$formattedTime")
            tvTip.setText("今日免费时长$formattedTime")
        }){
            loge(this,"MemberFeatureManager 倒计时结束 强制暂停 已用时间:$usedTime")
            mMemberFeatureManager.addUsedTime(usedTime)
            onEnd()
        }
        mCountdownTimerUtil?.start()
    }

    /**
     * Adds this run's usedTime to MemberFeatureManager and drops the countdown, so no further
     * ticks update the tips.
     */
    fun notVipStop() {
        loge(this,"MemberFeatureManager 每次已用时间:$usedTime")
        mMemberFeatureManager.addUsedTime(usedTime)
        mCountdownTimerUtil?.cancel()
        mCountdownTimerUtil = null
    }

    /**
     * Mode 0 makes the tip visible only when TEXT_TYPE is 1 and sets the double-tap hint. Any
     * other mode hides the tips for VIP users and otherwise shows either the remaining free time
     * or an "all used" notice. The isNewDay result is only logged here.
     */
    fun showView(type: Int) {
        this.type = type
        if (type == 0) {
            showTipView()
            tvTipH.setText("双击暂停/开始提词")
            tvTip.setText("双击暂停/开始提词")
        } else {
            if (CommonSetting.instance().isVip()) {
                //是vip
                tvTip.visibility = View.GONE
                tvTipH.visibility = View.GONE
            } else {

                if(mMemberFeatureManager.isNewDay()){
                    loge(this,"新的一天，重置用户体验时间")
                }
                tvTip.visibility = View.VISIBLE
                tvTipH.visibility = View.VISIBLE
                if(mMemberFeatureManager.isTimeExceeded()){
                    tvTipH.setText("今日免费时长已用完")
                    tvTip.setText("今日免费时长已用完")
                }else{
                    tvTipH.setText("今日免费时长${mMemberFeatureManager.getUnUsedTimeStr()}")
                    tvTip.setText("今日免费时长${mMemberFeatureManager.getUnUsedTimeStr()}")
                }
            }

        }
    }

    private fun showSettingDialog() {
        // These DialogX settings are global, so they also apply to any later DialogX dialog in the
        // process.
        DialogX.implIMPLMode = DialogX.IMPL_MODE.WINDOW
        DialogX.globalHoverWindow = true
        CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.dialog_float_window_setting) {
            override fun onBind(dialog: CustomDialog?, v: View?) {

                v?.findViewById<View>(R.id.ivClose)?.setOnClickListener {
                    dialog?.dismiss()
                }
                v?.findViewById<RecyclerView>(R.id.rvList)?.run {
                    adapter = mTextConfigAdapter
                    addItemDecoration(VerticalItemDecoration(15))
                    layoutManager = LinearLayoutManager(context)

                    // APP_TYPE rows are always dropped; the SCROLL_SPEED row is also dropped when
                    // speech recognition is available. The adapter is shared between shows, and
                    // setList replaces its rows each time.
                    val systemFloatingWindowData = if (SpeechRecognizerUtils.isRecognitionAvailable()) {
                        CommonDataUtil.getSystemFloatingWindowData().filterNot { data->
                            data.itemType == TextFloatConfigData.SCROLL_SPEED || data.itemType == TextFloatConfigData.APP_TYPE
                        }
                    } else {
                        CommonDataUtil.getSystemFloatingWindowData().filterNot { data->
                            data.itemType == TextFloatConfigData.APP_TYPE
                        }
                    }
                    mTextConfigAdapter.setList(systemFloatingWindowData)
                }
            }

        }, CustomDialog.ALIGN.BOTTOM).setDialogLifecycleCallback(
        object: DialogLifecycleCallback<CustomDialog?>() {

            override fun onShow(dialog: CustomDialog?) {
                super.onShow(dialog)
                loge(this, "showSettingDialog -> onShow ")
            }

            override fun onDismiss(dialog: CustomDialog?) {
                super.onDismiss(dialog)
                loge(this, "showSettingDialog -> onDismiss ")
            }

        }
        ).setCancelable(true)
    }

    private fun showTipView(){
        // The local textType shadows the field, so this read does not update the cached mode.
        val textType = mmkv.decodeInt("TEXT_TYPE",0)
        loge(this,"----------${type}-----${textType == 1}")
        if (type == 0) {
            tvTip.visibility = if(textType == 1) View.VISIBLE else View.GONE
            tvTipH.visibility = if(textType == 1) View.VISIBLE else View.GONE
        } else {
            val vip = CommonSetting.instance().isVip()
            tvTip.visibility = if(!vip) View.VISIBLE else View.GONE
            tvTipH.visibility = if(vip) View.GONE else View.VISIBLE
        }
    }

    fun showTextConfigDataMessage(data: TextFloatConfigData?) {
        // A null data gives a null itemType, which matches no branch, so nothing happens.
        val itemType = data?.itemType
        if(itemType == TextFloatConfigData.TELEPROMPTER_SPEED){
            loge(this, "选择的->${data?.teleprompter_speed ?: 0}")
            val alreadyAdded = mTextConfigAdapter.data.any {
                it?.itemType == TextFloatConfigData.SCROLL_SPEED
            }
            // Switching to mode 1 enables scrolling and inserts the speed row at position 1 unless
            // it is there. Other modes return to reading mode and remove the speed row from
            // position 1 after 100 ms, if the list holds one.
            if( mmkv.decodeInt("TEXT_TYPE",0) == 1){
                showTipView()
                autoScrollView.openScroll = true
                autoScrollViewH.setOpenScroll(true)
                mStartRead = false
                autoScrollView.setScrolled(true)
                autoScrollViewH.setScrolled(true)
                if (!alreadyAdded) mTextConfigAdapter.addData(1, TextFloatConfigData(TextFloatConfigData.SCROLL_SPEED))
            }else{
                showTipView()
                autoScrollView.openScroll = false
                autoScrollViewH.setOpenScroll(false)
                mStartRead = true
                startReading()
                autoScrollView.setScrolled(false)
                startReading()
                autoScrollViewH.setScrolled(false)
                postDelayed({
                    // alreadyAdded was computed before the delay, so this removes position 1 only
                    // if a speed row was in the list when the choice arrived.
                    if (alreadyAdded) mTextConfigAdapter.removeAt(1)
                },100)
            }
        }else if(itemType == TextFloatConfigData.SCROLL_SPEED){
            val scrollSpeed = data?.scroll_speed ?:0
            // The stored speed is 100 minus the chosen value: 30 gives 70, and a null scroll_speed
            // gives 100.
            val speed = (100 - (scrollSpeed)).toLong()
            mmkv.encode("TEXT_SPEED",speed)
            autoScrollView.setSpeed(speed)
            autoScrollViewH.speed = speed
        }else if(itemType == TextFloatConfigData.TEXT_COLOR){
            val textColor = data?.textColor ?:-0x333334
            // The colour is saved and applied to both views; contentOriginColor is not changed
            // here.
            mmkv.encode("xfTvClr",textColor)
            loge(this,"-----${data?.textColor?:10000}")
            tvContent.setTextColor(textColor)
            tvVertical.setTextColor(textColor)
        }else if(itemType == TextFloatConfigData.TEXT_SIZE){
            // The saved size is read back by initViews the next time the panel is created.
            mmkv?.encode("xfTvSize",data?.text_size ?:16)
            val size = data?.text_size?.toFloat() ?:18f
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
            tvVertical.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        }else if(itemType == TextFloatConfigData.ROTATE_90){
            // A null value counts as 0 and so turns forward one step.
            val rotate_90 = data?.rotate_90 ?:0
            rotation90(rotate_90)
        }
    }

}
