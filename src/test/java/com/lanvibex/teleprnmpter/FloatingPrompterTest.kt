/*
 * Robolectric tests that drive the floating teleprompter from its settings screen,
 * FloatingWindowActivity, to the overlay shown by FloatingWindowService. Each test saves the
 * script with DialogDatabaseHelper and opens the activity with that row id. Where the overlay is
 * needed, the test clicks the open button and then builds the service by hand from the intent the
 * activity recorded, because Robolectric only records service starts. The screen and the window
 * share settings through MMKV keys such as TEXT_TYPE, xfTvSize and TEXT_SPEED. Timers move only
 * when the main looper is idled, and speech results are injected straight into the recogniser's
 * listener.
 */
package com.lanvibex.teleprnmpter

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.speech.RecognitionService
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kongzue.dialogx.DialogX
import com.lanvibex.teleprnmpter.db.DialogDatabaseHelper
import com.lanvibex.teleprnmpter.mvp.model.bean.TextConfigData
import com.lanvibex.teleprnmpter.mvp.model.bean.TextFloatConfigData
import com.lanvibex.teleprnmpter.ui.activity.FloatingWindowActivity
import com.lanvibex.teleprnmpter.ui.activity.MemberCenterActivity
import com.lanvibex.teleprnmpter.utils.FloatingWindowService
import com.lanvibex.teleprnmpter.utils.MemberFeatureManager
import com.lanvibex.teleprnmpter.utils.mingyangutils.RecordTranslateManagerTX
import com.lanvibex.teleprnmpter.widget.AutoScrollView
import com.lanvibex.teleprnmpter.widget.CountDownTextView
import com.lanvibex.teleprnmpter.widget.HighlightTextView
import com.tencent.aai.listener.AudioRecognizeResultListener
import com.tencent.aai.model.AudioRecognizeResult
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

/** J8 floating teleprompter settings, J9 floating window, J10 voice follow. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp-xhdpi")
class FloatingPrompterTest {
    /**
     * A getter rather than a stored value, so every use reads the application of the currently
     * running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The opening sentences supply the phrases that the voice tests speak. The thirty filler
     * sentences make the text long enough to overflow a 400 px overlay, which gives it room to
     * scroll.
     */
    private val script = "大家好，欢迎来到今天的直播间。今天给大家介绍一款提词器应用。它可以在任何应用上方显示台词。" +
        "你可以跟着语音自动滚动。也可以按照固定速度滚动。最后别忘了点赞关注我们的频道，谢谢大家。" +
        (1..30).joinToString("") { "第${it}段备用台词放在后面撑开篇幅。" }
    /**
     * Held so that tearDown can close whatever a test opened; it stays null when a test never got
     * that far, and the safe calls in tearDown then skip it.
     */
    private var screen: ActivityController<FloatingWindowActivity>? = null
    private var service: ServiceController<FloatingWindowService>? = null

    @Before
    fun setUp() {
        // Reading Stub.server forces that object to initialise before any screen is opened.
        Stub.server
        // Microphone access is granted and overlay drawing is reported as allowed, so neither the
        // activity nor the service stops to ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)
    }

    @After
    fun tearDown() {
        // The service is destroyed first. The activity is then walked back through pause and stop
        // before destroy.
        service?.destroy()
        screen?.pause()?.stop()?.destroy()
    }

    private fun openSettings(): FloatingWindowActivity {
        // The script must be stored first, because the activity receives only its id through the
        // "id" extra.
        val id = DialogDatabaseHelper.getInstance().addDialog(script)
        val intent = Intent(app, FloatingWindowActivity::class.java).putExtra("id", id)
        // setup() runs create, start and resume, so the views exist and are laid out when the
        // tests look them up.
        screen = Robolectric.buildActivity(FloatingWindowActivity::class.java, intent).setup()
        return screen!!.get()
    }

    private fun FloatingWindowActivity.row(type: Int): View {
        val list = findViewById<RecyclerView>(R.id.rvConfigList)
        // The type must be present in the adapter data; a missing type leaves pos at -1 and the !!
        // below fails the test.
        val pos = (list.adapter as com.lanvibex.teleprnmpter.adapter.TextConfigAdapter).data.indexOfFirst { it.itemType == type }
        // Idling lets the RecyclerView finish pending layout, so a row that was just bound has a
        // view holder.
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /**
     * A DPAD_RIGHT key press goes through the SeekBar's own key handling. That moves the bar by
     * its key increment and reports the change as coming from the user, which a direct progress
     * assignment would not do.
     */
    private fun SeekBar.userStep() = onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))

    /**
     * Advances the main looper's clock by ms and runs each task that falls due. The countdown, the
     * scrolling and the free-time tick move only through this call.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Taps "开启悬浮窗" and runs the service the activity asked for; returns the overlay root. */
    private fun FloatingWindowActivity.openWindow(): View {
        findViewById<View>(R.id.btnOpenWindow).performClick()
        // The activity's startService call is only recorded, so the test reads the intent it asked
        // for.
        val started = shadowOf(this).nextStartedService
        assertEquals(FloatingWindowService::class.java.name, started.component!!.className)
        // create() followed by startCommand(0, 1), with flags 0 and startId 1, runs onStartCommand
        // with the activity's own intent.
        service = Robolectric.buildService(FloatingWindowService::class.java, started).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test if no overlay, or more than one, was added.
        return overlays().single().apply {
            // the host draws no real window: lay it out at a window's size
            measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            layout(0, 0, 600, 400)
        }
    }

    /**
     * Reads every view added through the app's WindowManager from its Robolectric shadow. It keeps
     * only views that contain procedureView, which separates the teleprompter overlay from any
     * other window.
     */
    private fun overlays(): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager).views
            .filter { it.findViewById<View>(R.id.procedureView) != null }

    @Test
    fun settingsShowScriptAndConfigListThatLiveUpdatesThePreview() {
        val a = openSettings()
        assertEquals(script, a.findViewById<TextView>(R.id.tvContent).text.toString())
        // With no use recorded today, the full daily allowance of two minutes is shown.
        assertEquals("今日免费时长02:00", a.findViewById<TextView>(R.id.tvTip).text.toString())
        assertTrue(a.findViewById<View>(R.id.btActVip).isShown)
        assertNoCrossing(a.window.decorView)
        val types = (a.findViewById<RecyclerView>(R.id.rvConfigList).adapter as com.lanvibex.teleprnmpter.adapter.TextConfigAdapter).data.map { it.itemType }
        assertEquals(listOf(0, 1, 2, 3, 4, 5), types)

        // text size slider: one step up, in the preview, stored for the window
        val size = a.row(TextConfigData.TEXT_SIZE).findViewById<SeekBar>(R.id.seekBarTextSize).apply { userStep() }.progress
        assertTrue(size > 15)
        // The preview size in px is the stored sp value times scaledDensity. For example, at xhdpi
        // with font scale 1 the factor is 2, so a progress of 16 gives 32 px; the check allows 0.5
        // px of rounding.
        assertEquals(size * app.resources.displayMetrics.scaledDensity, a.findViewById<TextView>(R.id.tvContent).textSize, 0.5f)
        assertEquals(size, MMKV.defaultMMKV().decodeInt("xfTvSize"))
        // colour swatch: the preview takes the swatch colour
        val swatch = a.row(TextConfigData.TEXT_COLOR).findViewById<LinearLayout>(R.id.llTextColor).getChildAt(1)
        swatch.performClick()
        assertEquals((swatch.background as ColorDrawable).color, a.findViewById<TextView>(R.id.tvContent).currentTextColor)
        // mode: constant-speed scroll starts the preview scrolling; speed slider stored inverted
        a.row(TextConfigData.TELEPROMPTER_SPEED).findViewById<RadioButton>(R.id.rbView2).performClick()
        // The constant-speed radio button stores 1 under TEXT_TYPE.
        assertEquals(1, MMKV.defaultMMKV().decodeInt("TEXT_TYPE", 0))
        assertTrue(a.findViewById<AutoScrollView>(R.id.autoScrollView).isScrolled)
        val speed = a.row(TextConfigData.SCROLL_SPEED).findViewById<SeekBar>(R.id.seekScroll)
        speed.userStep()
        // The speed is stored inverted as 100 minus progress, so a faster slider gives a smaller
        // value. For example, progress 31 stores 69, the milliseconds per pixel noted in the
        // window test.
        assertEquals(100L - speed.progress, MMKV.defaultMMKV().decodeLong("TEXT_SPEED", 0))
        // follow-voice mode stops the preview scrolling and drops the speed row
        a.row(TextConfigData.TELEPROMPTER_SPEED).findViewById<RadioButton>(R.id.rbView).performClick()
        assertFalse(a.findViewById<AutoScrollView>(R.id.autoScrollView).isScrolled)
        // Type 2 leaves the list; the other rows keep their order.
        assertEquals(listOf(0, 1, 3, 4, 5), (a.findViewById<RecyclerView>(R.id.rvConfigList).adapter as com.lanvibex.teleprnmpter.adapter.TextConfigAdapter).data.map { it.itemType })

        // open-target-app buttons: installed app is launched, a missing one gives a tip
        a.row(TextConfigData.APP_TYPE).findViewById<View>(R.id.ivOpenKs).performClick()
        // The package manager has no entry for this button's app, so the tip toast is shown.
        assertEquals("未安装该应用", lastToast())
        // Registering a launcher activity for this package makes it resolvable, so the next button
        // can launch it.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("tv.danmaku.bili")
        shadowOf(app.packageManager).addResolveInfoForIntent(launcher, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "tv.danmaku.bili"; name = "tv.danmaku.bili.MainActivity" }
        })
        a.row(TextConfigData.APP_TYPE).findViewById<View>(R.id.ivOpenBli).performClick()
        // nextStartedActivity returns the recorded launch intent; nothing is actually started.
        assertEquals("tv.danmaku.bili", shadowOf(a).nextStartedActivity.component?.packageName)
        // member button -> member centre
        a.findViewById<View>(R.id.btActVip).performClick()
        assertEquals(MemberCenterActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text layout, so the script overflows the window and can scroll
    fun floatingWindowCountsDownScrollsDragsRotatesAndCloses() {
        // Set before the activity opens, so the screen and the window both start in constant-speed
        // mode.
        MMKV.defaultMMKV().encode("TEXT_TYPE", 1)
        val a = openSettings()
        a.row(TextConfigData.SCROLL_SPEED).findViewById<SeekBar>(R.id.seekScroll).userStep() // 30 -> 31: 69 ms a px
        val root = a.openWindow()
        assertEquals("停止悬浮窗", a.findViewById<TextView>(R.id.btnOpenWindow).text.toString())
        val lp = root.layoutParams as WindowManager.LayoutParams
        // TYPE_APPLICATION_OVERLAY is the window type for drawing over other apps.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, lp.type)
        assertEquals(script, root.findViewById<TextView>(R.id.tv_content).text.toString())

        // 15 s pre-roll, then the text scrolls by itself
        val countdown = root.findViewById<CountDownTextView>(R.id.tvTime)
        idle(1000)
        // After 1 s of the 15 s pre-roll, the pattern accepts either 14 or 13 seconds, so the
        // check does not depend on where the first tick lands.
        assertTrue(countdown.text.toString(), countdown.text.matches(Regex("1[34] 秒")))
        val scroller = root.findViewById<AutoScrollView>(R.id.autoScrollView)
        assertFalse(scroller.isScrolled)
        // 1000 + 14500 = 15500 ms, which is past the 15 s pre-roll.
        idle(14500)
        assertEquals(View.GONE, countdown.visibility)
        assertTrue(scroller.isScrolled)
        val y0 = scroller.scrollY
        idle(650)
        // At 69 ms a pixel, 650 ms is about 9.4 px; the range 8..11 allows for timer rounding.
        assertTrue("scrolled ${scroller.scrollY - y0}", scroller.scrollY - y0 in 8..11)
        // the settings screen shows the free time left, ticking
        assertTrue(a.findViewById<TextView>(R.id.tvTip).text.toString(), a.findViewById<TextView>(R.id.tvTip).text.startsWith("今日免费时长01:4"))

        // drag moves the window
        val x0 = lp.x; val yy0 = lp.y
        // The overlay's touch listener is called directly. A down at (100, 100) and a move to
        // (140, 160) form a drag of 40 px across and 60 px down, which must shift the layout
        // params x and y by the same amounts.
        val t = SystemClock.uptimeMillis()
        val drag = shadowOf(root).onTouchListener
        drag.onTouch(root, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        drag.onTouch(root, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 140f, 160f, 0))
        assertEquals(x0 + 40, (root.layoutParams as WindowManager.LayoutParams).x)
        assertEquals(yy0 + 60, (root.layoutParams as WindowManager.LayoutParams).y)
        // resize handle: at least 300 px
        val handle = root.findViewById<View>(R.id.image_suofang)
        // Dragging the handle to x −900 asks for a width far below 300, so the width stops at the
        // 300 px floor.
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500f, 500f, 0))
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, -900f, 560f, 0))
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, -900f, 560f, 0))
        assertEquals(300, (root.layoutParams as WindowManager.LayoutParams).width)

        // rotate from the settings list turns the window to the horizontal layout
        a.row(TextConfigData.ROTATE_90).findViewById<View>(R.id.btnRight).performClick()
        // rl_heng is the horizontal layout and rl_shu the vertical one; exactly one of them stays
        // visible.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.rl_heng).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.rl_shu).visibility)

        // close: window removed, label back, the used time counted for today
        root.findViewById<View>(R.id.image_destroy).performClick()
        // Idling lets the view removal and the service stop run.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(overlays().isEmpty())
        assertEquals("开启悬浮窗", a.findViewById<TextView>(R.id.btnOpenWindow).text.toString())
        val used = MemberFeatureManager("floatWindow").getUsedTime()
        // The window was open for 1000 + 14500 + 650 = 16150 ms of looper time; the range leaves
        // margin on both sides.
        assertTrue("used $used", used in 15000..18000)
        // isStoppedBySelf is true only when the service called stopSelf.
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
    }

    @Test
    fun modeSwitchTakesOnlyTheSpeedRowFromTheWindowSettings() {
        // the device has a speech recognizer, so the window's settings leave the speed row out
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(RecognitionService.SERVICE_INTERFACE), ResolveInfo().apply {
            // Registering a service for RecognitionService.SERVICE_INTERFACE makes the package
            // manager report that a speech recogniser is installed.
            serviceInfo = ServiceInfo().apply { packageName = "com.example.asr"; name = "com.example.asr.Recognizer" }
        })
        MMKV.defaultMMKV().encode("TEXT_TYPE", 1)
        val a = openSettings()
        // image_setting opens the window's own settings dialog; idling for 2 s lets it appear.
        a.openWindow().findViewById<View>(R.id.image_setting).performClick()
        idle(2000)
        // Every attached root view is read from WindowManagerGlobal's private mViews field, and
        // the first one that holds rvList supplies the window's settings list.
        @Suppress("UNCHECKED_CAST")
        val windows = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
            .get(WindowManagerGlobal.getInstance()) as List<View>
        val rows = windows.firstNotNullOf { it.findViewById<RecyclerView>(R.id.rvList) }.adapter as BaseQuickAdapter<*, *>
        // A lambda, so each call re-reads the adapter data after a mode change.
        val types = { rows.data.map { (it as TextFloatConfigData).itemType } }
        assertEquals(listOf(1, 3, 4, 5), types())
        // follow-voice mode picked in the settings screen: no speed row to take away
        a.row(TextConfigData.TELEPROMPTER_SPEED).findViewById<RadioButton>(R.id.rbView).performClick()
        idle(200)
        assertEquals(listOf(1, 3, 4, 5), types())
        a.row(TextConfigData.TELEPROMPTER_SPEED).findViewById<RadioButton>(R.id.rbView2).performClick()
        // Choosing constant speed on the settings screen adds row 2 to the window's list straight
        // away, without idling.
        assertEquals(listOf(1, 2, 3, 4, 5), types())
        a.row(TextConfigData.TELEPROMPTER_SPEED).findViewById<RadioButton>(R.id.rbView).performClick()
        idle(200)
        assertEquals(listOf(1, 3, 4, 5), types())
        // Closing the dialog and idling for 1 s lets the dismissal finish before teardown.
        windows.firstNotNullOf { it.findViewById<View>(R.id.ivClose) }.performClick()
        idle(1000)
        // the window's settings switched DialogX to window mode for the whole app: back to its default
        DialogX.implIMPLMode = DialogX.IMPL_MODE.VIEW
    }

    @Test
    fun nonMemberDailyFreeTimeIsEnforced() {
        // 5 s left today: the window closes itself when they run out, and they are counted
        val a = openSettings()
        // The allowance is 02:00, which is 120000 ms, so 115000 ms used leaves 5000 ms. Idling
        // 5500 ms below carries past that limit.
        MemberFeatureManager("floatWindow").addUsedTime(115000)
        a.openWindow()
        idle(5500)
        assertTrue(overlays().isEmpty())
        assertEquals("开启悬浮窗", a.findViewById<TextView>(R.id.btnOpenWindow).text.toString())
        assertTrue(MemberFeatureManager("floatWindow").isTimeExceeded())
        // used up: the button sends to the member centre and starts nothing
        shadowOf(a).clearNextStartedActivities()
        a.findViewById<TextView>(R.id.btnOpenWindow).performClick()
        assertEquals("提词器今日免费时长已用完，开通会员无限制使用", lastToast())
        assertEquals(MemberCenterActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // Null means the click recorded no new service start; the earlier start was already taken
        // by openWindow.
        assertNull(shadowOf(a).nextStartedService)
    }

    private fun speak(text: String) {
        // The result's private text field is filled by reflection, and the listener is read from
        // the recogniser singleton's private resultListener field.
        val result = AudioRecognizeResult()
        AudioRecognizeResult::class.java.getDeclaredField("text").apply { isAccessible = true }.set(result, text)
        val listener = RecordTranslateManagerTX::class.java.getDeclaredField("resultListener")
            .apply { isAccessible = true }.get(RecordTranslateManagerTX.getInstance()) as AudioRecognizeResultListener
        // the SDK calls back on its own thread
        Thread { listener.onSegmentSuccess(null, result, 0) }.apply { start(); join() }
        // One second of idling lets work the listener posted to the main thread run, including the
        // highlight and the scroll.
        idle(1000)
    }

    private fun readEnd(tv: TextView): Int {
        // Returns the furthest end among the ForegroundColorSpans. It returns 0 when the text is
        // not Spanned or holds no such span.
        val text = tv.text as? Spanned ?: return 0
        return text.getSpans(0, text.length, ForegroundColorSpan::class.java).maxOfOrNull { text.getSpanEnd(it) } ?: 0
    }

    @Test
    fun voiceFollowHighlightsTheReadPartAndScrollsToIt() {
        val a = openSettings()
        val root = a.openWindow()
        val tv = root.findViewById<HighlightTextView>(R.id.tv_content)
        val scroller = root.findViewById<AutoScrollView>(R.id.autoScrollView)
        // heard with one wrong character: still found, everything up to it greyed
        val heard = "你可以跟着语英自动滚动"
        speak(heard)
        // The heard phrase has 11 characters, one of them wrong. The read mark must end at the
        // start of the matching sentence plus 11.
        val end = script.indexOf("你可以跟着语音自动滚动") + heard.length
        assertEquals(end, readEnd(tv))
        // Highlighting adds spans only; the characters stay the same.
        assertEquals(script, tv.text.toString())
        // computeScroll runs one scroll step. The expected scrollY is the top of the line that
        // holds the read mark.
        scroller.computeScroll()
        assertEquals(tv.layout.getLineTop(tv.layout.getLineForOffset(end)), scroller.scrollY)
        // an earlier sentence does not move the read mark back; nonsense and single characters do nothing
        speak("大家好欢迎来到今天的直播间")
        speak("完全无关的一句话内容")
        speak("好")
        assertEquals(end, readEnd(tv))
        // the next sentence moves on
        speak("也可以按照固定速度滚动")
        // "也可以按照固定速度滚动" is also 11 characters long, so the mark ends 11 past that sentence's
        // start.
        assertEquals(script.indexOf("也可以按照固定速度滚动") + 11, readEnd(tv))
    }

    @Test
    fun constantSpeedModeIgnoresSpeech() {
        MMKV.defaultMMKV().encode("TEXT_TYPE", 1)
        val root = openSettings().openWindow()
        speak("你可以跟着语音自动滚动")
        // In constant-speed mode, speech adds no span, so readEnd stays 0.
        assertEquals(0, readEnd(root.findViewById(R.id.tv_content)))
    }
}
