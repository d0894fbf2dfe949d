/*
 * Tests the home script list, the script editor and home dialogs under Robolectric with native
 * graphics, so that drawn bitmaps hold real pixels for text recognition. Before each test the
 * database helper singleton is closed and cleared by reflection, so every test starts with its own
 * database, and Stub.server is read. Screens are built through open or openHome, which record
 * their controllers for closeScreens. Rows are read through laidOut, which forces a layout, and
 * DialogX confirmations are found through messageDialog.
 */
package com.lanvibex.teleprnmpter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import com.lanvibex.teleprnmpter.adapter.HomeAdapter
import com.lanvibex.teleprnmpter.db.DialogDatabaseHelper
import com.lanvibex.teleprnmpter.ui.activity.DialogueLinesEditActivity
import com.lanvibex.teleprnmpter.ui.activity.FloatingWindowActivity
import com.lanvibex.teleprnmpter.ui.activity.MainActivity
import com.lanvibex.teleprnmpter.ui.activity.startDialogueLinesEditActivity
import com.lanvibex.teleprnmpter.ui.fragment.HomeFragment
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWindowManagerImpl

/** J2-J7: network banner, the home script list, the script editor, delete, photo to text, risk tip. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScriptsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so it returns whatever instance getInstance makes after the reset in
     * freshDatabase.
     */
    private val db get() = DialogDatabaseHelper.getInstance()
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun freshDatabase() {
        // The helper is a process-wide singleton; each test gets one on its own application's files.
        val instance = DialogDatabaseHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (instance.get(null) as DialogDatabaseHelper?)?.close()
        instance.set(null, null)
        Stub.server
    }

    @After
    fun closeScreens() = opened.forEach { it.close() }

    /**
     * Checks that repeated disconnect broadcasts show a single banner and that reconnecting
     * removes it and runs start() again.
     */
    @Test
    fun networkBannerFollowsConnectivityBroadcastsAndReconnectRerunsStart() {
        val main = openHome().first
        val mmkv = MMKV.defaultMMKV()
        // Waits for the speech key saved at startup, then clears it, so that finding it again
        // later can only come from start() running after the reconnect.
        waitFor { mmkv.decodeString("getRecognizerSecretKey", "")!!.isNotEmpty() }
        mmkv.encode("getRecognizerSecretKey", "")

        connectivity(false)
        connectivity(false)
        assertEquals("one banner for repeated disconnects", 1, banners(main))
        connectivity(true)
        assertEquals(0, banners(main))
        // start() ran again: GrayControl stored the speech key once more
        waitFor { mmkv.decodeString("getRecognizerSecretKey", "")!!.isNotEmpty() }
    }

    @Test
    fun homeListsSavedScriptsNewestFirstWithWordCountsOrTheEmptyView() {
        // Checks that an empty list shows the empty text, and that saved scripts appear newest
        // first, each with its character count.
        val rv = openHome().second
        assertTrue(rowTexts(rv).contains("暂无数据"))

        db.addDialog("第一条台词")
        // Waits 5 ms so the two rows get different creation times and the newest-first order is
        // certain.
        Thread.sleep(5)
        db.addDialog("Second script, newer")
        // Pausing and resuming the main screen makes the list load again, as when returning to
        // home.
        opened.first().pause().resume() // back on the home screen
        waitFor { (rv.adapter as HomeAdapter).data.size == 2 }
        // Only titles and counts are kept. "Second script, newer" has 20 characters and "第一条台词"
        // has 5, matching "20字" and "5字".
        assertEquals(listOf("Second script, newer", "20字", "第一条台词", "5字"),
            rowTexts(rv).filter { it.endsWith("字") || it.contains("台词") || it.contains("script") })
        assertFalse(rowTexts(rv).contains("暂无数据"))
    }

    /**
     * Checks that the new-script button opens the editor with a live counter and that the tip
     * splits the text into lines at sentence marks. Saving stores one row and opens the floating
     * window with that row's id.
     */
    @Test
    fun newScriptFromHomeCountsSplitsIntoLinesAndSavesAsNewRow() {
        val (main, _) = openHome()
        val home = main.supportFragmentManager.findFragmentByTag("home") as HomeFragment
        home.binding.ivAddBg.performClick()
        val editor = open(DialogueLinesEditActivity::class.java, shadowOf(main).nextStartedActivity)

        val text = "你好。再见！See you."
        editor.findViewById<EditText>(R.id.etContent).setText(text)
        // The counter shows length over 5000. The text here has 14 characters, so it reads
        // "14/5000".
        assertEquals("${text.length}/5000", editor.findViewById<TextView>(R.id.tvTextCount).text.toString())
        tappable(editor.findViewById<View>(R.id.tvTip)).performClick()
        // The split ends lines at 。, ！ and the final full stop and drops those marks.
        assertEquals("你好\n再见\nSee you", editor.findViewById<EditText>(R.id.etContent).text.toString())

        tappable(editor.findViewById<View>(R.id.btFloatText)).performClick()
        waitFor { editor.isFinishing }
        val saved = db.getAllDialogsCreatedAt().single()
        assertEquals("你好\n再见\nSee you", saved.content)
        // The 13 counts every character of the saved text, including both line breaks and the
        // space: 2 + 1 + 2 + 1 + 7.
        assertEquals(13, saved.wordCount)
        val next = shadowOf(editor).nextStartedActivity
        assertEquals(FloatingWindowActivity::class.java.name, next.component!!.className)
        assertEquals(saved.id, next.getLongExtra("id", -1))
    }

    /**
     * Checks that the editor opened for an existing id loads that script and caps input at 5000
     * characters. Empty text is refused with a toast, and saving changes the same row instead of
     * adding one.
     */
    @Test
    fun openedScriptLoadsByIdCapsAt5000RefusesEmptyAndUpdatesInPlace() {
        val id = db.addDialog("旧台词")
        // Started from the application context, so the intent is read from the application's
        // shadow.
        app.startDialogueLinesEditActivity(id, true) // as the floating window's edit button does
        val editor = open(DialogueLinesEditActivity::class.java, shadowOf(app).nextStartedActivity)
        val et = editor.findViewById<EditText>(R.id.etContent)
        val counter = editor.findViewById<TextView>(R.id.tvTextCount)
        assertEquals("旧台词", et.text.toString())
        assertEquals("3/5000", counter.text.toString())

        et.setText("字".repeat(6000))
        // Setting 6000 characters leaves 5000, so the cap also applies to text set in code.
        assertEquals(5000, et.text.length)
        assertEquals("5000/5000", counter.text.toString())

        et.setText("")
        tappable(editor.findViewById<View>(R.id.btFloatText)).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("请输入台词内容", lastToast())
        // Empty content is refused and the editor stays open.
        assertFalse(editor.isFinishing)

        et.setText("新台词")
        tappable(editor.findViewById<View>(R.id.btFloatText)).performClick()
        waitFor { editor.isFinishing }
        val rows = db.getAllDialogsCreatedAt()
        assertEquals(1, rows.size)
        // Still one row with the same id, so the save updated the row instead of inserting a new
        // one.
        assertEquals(id, rows[0].id)
        assertEquals("新台词", rows[0].content)
        assertEquals(id, shadowOf(editor).nextStartedActivity.getLongExtra("id", -1))
    }

    /**
     * Checks that deleting from the home list asks first, keeps both rows on cancel, and deletes
     * only after the positive button. The adapter is updated and a toast confirms it.
     */
    @Test
    fun deleteFromHomeListAsksFirstAndRemovesOnlyOnOk() {
        db.addDialog("留下的台词")
        Thread.sleep(5)
        db.addDialog("要删的台词")
        val rv = openHome().second
        waitFor { (rv.adapter as HomeAdapter).data.size == 2 }

        // Row 0 is the newer script, "要删的台词", because the list shows newest first.
        deleteButtonOfRow(rv, 0).performClick()
        messageDialog("确认删除所选台词？").dialogImpl.btnSelectNegative.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(2, db.getAllDialogsCreatedAt().size)

        deleteButtonOfRow(rv, 0).performClick()
        val dialog = messageDialog("确认删除所选台词？")
        assertEquals("删除", dialog.dialogImpl.btnSelectPositive.text.toString())
        dialog.dialogImpl.btnSelectPositive.performClick()
        waitFor { db.getAllDialogsCreatedAt().size == 1 }
        assertEquals("留下的台词", db.getAllDialogsCreatedAt()[0].content)
        // The adapter's data changes right away, without the screen loading again.
        assertEquals(listOf("留下的台词"), (rv.adapter as HomeAdapter).data.map { it.content })
        assertEquals("删除成功", lastToast())
    }

    /**
     * Checks that a photo taken from the editor is read as text and replaces what the editor held.
     */
    @Test
    fun photoTakenInEditorIsReadAndReplacesTheText() {
        // With CAMERA granted, the click goes straight to the capture intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val editor = open(DialogueLinesEditActivity::class.java,
            Intent(app, DialogueLinesEditActivity::class.java).putExtra("id", -1L))
        val et = editor.findViewById<EditText>(R.id.etContent)
        et.setText("旧的文字")

        tappable(editor.findViewById<View>(R.id.btCamera)).performClick()
        val camera = shadowOf(editor).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The result must come back under the request code 1000 for the editor to handle it.
        assertEquals(1000, camera.requestCode)
        val output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // the camera writes its picture to the given Uri
        app.contentResolver.openOutputStream(output)!!.use {
            photoOfText("HELLO WORLD").compress(Bitmap.CompressFormat.JPEG, 95, it)
        }
        // Delivers the capture result as if the camera app had returned, with the same Uri under
        // the "output" extra.
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("output", output))

        // Stops on whichever happens first: the text changes or any toast appears, so a failure
        // shows up in the message below.
        waitFor(90000) { et.text.toString() != "旧的文字" || lastToast() != null }
        // Whitespace is removed before comparing, since recognition may split the words apart or
        // over lines.
        assertTrue("${et.text} / ${lastToast()}", et.text.replace(Regex("\\s"), "").contains("HELLOWORLD"))
        assertFalse(et.text.contains("旧的文字"))
    }

    /**
     * Checks that the risk tip opens a notice with its title, message and button, and that the
     * button closes it.
     */
    @Test
    fun homeRiskTipOpensNoticeThatClosesOnOk() {
        val (main, _) = openHome()
        val home = main.supportFragmentManager.findFragmentByTag("home") as HomeFragment
        home.binding.ivRiskTip.performClick()
        val dialog = messageDialog(app.getString(R.string.str_home_tip))
        val shown = shownTexts(main.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("温馨提示", app.getString(R.string.str_home_tip), "我知道了")))
        dialog.dialogImpl.btnSelectPositive.performClick()
        waitFor { !dialog.isShow }
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()

    /** The launcher MainActivity on its home tab, and the home list. */
    private fun openHome(): Pair<MainActivity, RecyclerView> {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val main = open(MainActivity::class.java, launch)
        val home = main.supportFragmentManager.findFragmentByTag("home") as HomeFragment
        // The adapter is attached only after the fragment has set itself up, so this waits for it.
        waitFor { home.binding.rvList.adapter != null }
        return main to home.binding.rvList
    }

    private fun laidOut(rv: RecyclerView): RecyclerView {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // RecyclerView creates view holders only for laid-out rows, so it is measured and placed
        // at 720 by 4000 px. A 4000 px height fits all the rows used here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 720, 4000)
        return rv
    }

    private fun rowTexts(rv: RecyclerView) = shownTexts(laidOut(rv))

    private fun deleteButtonOfRow(rv: RecyclerView, position: Int): View =
        laidOut(rv).findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.btDelete)

    /** The shown DialogX MessageDialog whose message is [message]. */
    private fun messageDialog(message: String): MessageDialog {
        var found: MessageDialog? = null
        waitFor {
            // Takes the last matching dialog, which is the newest, and skips dialogs whose
            // dialogImpl has not been built yet.
            found = BaseDialog.getRunningDialogList().filterIsInstance<MessageDialog>()
                .lastOrNull { it.isShow && it.dialogImpl != null && it.dialogImpl.txtDialogTip.text.toString() == message }
            found != null
        }
        return found!!
    }

    /**
     * Sets the active network, sends the connectivity broadcast and idles the main looper so that
     * receivers have run before the caller checks anything.
     */
    private fun connectivity(connected: Boolean) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val state = if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        val detail = if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, true, state))
        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** How many network banners the screen's window manager shows. */
    private fun banners(activity: Activity): Int =
        Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views
            .count { it.context === activity && shownTexts(it).contains("网络不可用，请检查网络设置") }

    /**
     * Black bold text, 140 px tall, drawn on a white 1400 by 400 bitmap with its baseline at y
     * 250, giving the recogniser a plain, high-contrast image.
     */
    private fun photoOfText(text: String): Bitmap {
        val bitmap = Bitmap.createBitmap(1400, 400, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = 140f
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        }
        canvas.drawText(text, 60f, 250f, paint)
        return bitmap
    }
}
