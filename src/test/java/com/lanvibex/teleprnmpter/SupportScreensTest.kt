/*
 * Drives the web page, permission and evaluate screens through Robolectric. Each test builds its
 * activity with open or buildActivity and records the controller in opened, so closeScreens can
 * close it afterwards. The web test feeds progress, titles and history straight into the shadow
 * WebView's chrome client. The permission tests answer each system request through answer, or find
 * the settings dialog with settingsDialog, then read the refusal flags back from SPUtils. The main
 * looper is idled around each answer so that work the screen posts to the main thread runs before
 * the next check.
 */
package com.lanvibex.teleprnmpter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import com.lanvibex.teleprnmpter.ui.activity.EvaluateActivity
import com.lanvibex.teleprnmpter.ui.activity.WebViewActivity
import com.lanvibex.teleprnmpter.ui.permission.PermissionActivity
import com.lanvibex.teleprnmpter.ui.personal.utils.SPUtils
import com.lanvibex.teleprnmpter.widget.ProgressWebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** J31 web page, J33 permission screen, J34 evaluate screen. */
@RunWith(RobolectricTestRunner::class)
class SupportScreensTest {
    /**
     * A getter rather than a stored value, so every access asks Robolectric for the application of
     * the test running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every controller built in this class is added here, so closeScreens can close them all,
     * including screens left open by a failed assertion.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /**
     * JUnit runs this after each test whether it passed or failed; close takes each controller
     * through the rest of its lifecycle.
     */
    @After
    fun closeScreens() = opened.forEach { it.close() }

    @Test
    fun webPageShowsPageTitleProgressAndGoesBackThroughHistory() {
        // The title and URL extras feed the screen's header and the page it loads, which the next
        // checks compare against.
        val screen = open(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java)
            .putExtra(WebViewActivity.TITLE, "用户协议").putExtra(WebViewActivity.WEB_URL, "https://www.app-service.example/a.html"))
        val title = screen.findViewById<TextView>(R.id.tvTitle)
        assertEquals("用户协议", title.text.toString())
        val page = screen.findViewById<ProgressWebView>(R.id.webView)
        // webView is nullable on ProgressWebView; the !! fails the test here if the inner view was
        // never created.
        val web = page.webView!!
        val shadow = shadowOf(web)
        assertEquals("https://www.app-service.example/a.html", shadow.lastLoadedUrl)

        // what the page engine reports while loading: progress, then the document's title
        val bar = (0 until page.childCount).map { page.getChildAt(it) }.filterIsInstance<ProgressBar>().single()
        // Progress 40 is below completion, so the bar must be visible; at 100 it must be hidden
        // with GONE, not merely INVISIBLE.
        shadow.webChromeClient.onProgressChanged(web, 40)
        assertEquals(View.VISIBLE, bar.visibility)
        shadow.webChromeClient.onProgressChanged(web, 100)
        assertEquals(View.GONE, bar.visibility)
        // An empty page title must not replace the header, which keeps the title from the intent;
        // only the non-empty title that follows replaces it.
        shadow.webChromeClient.onReceivedTitle(web, "")
        assertEquals("用户协议", title.text.toString())
        shadow.webChromeClient.onReceivedTitle(web, "隐私与条款")
        assertEquals("隐私与条款", title.text.toString())

        // Pushing two entries gives the shadow a history, so the back arrow is expected to step
        // the page back once and leave the screen open.
        shadow.pushEntryToHistory("https://www.app-service.example/a.html")
        shadow.pushEntryToHistory("https://www.app-service.example/b.html") // a link followed
        screen.findViewById<View>(R.id.ivBack).performClick()
        assertEquals(1, shadow.goBackInvocations)
        assertFalse(screen.isFinishing)
        // The system back press, unlike the arrow, must finish the screen here even though history
        // is left.
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun permissionScreenAsksEachListedPermissionInTurnWithItsTip() {
        // The intent lists camera, then record audio, with one tip per permission at the same
        // index.
        val screen = open(PermissionActivity::class.java, permissionIntent())
        val shown = shownTexts(screen.window.decorView)
        // Both tips are shown at once under their headings; passing the collected list as the
        // message makes a failure print what was on screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("相机权限使用说明:", "拍照取字", "录音权限使用说明:", "录音提词")))

        // Each answer call returns the permissions of one request, so these two asserts show the
        // screen asks one permission at a time in list order, and after the last answer it
        // finishes.
        assertEquals(listOf(Manifest.permission.CAMERA), answer(screen, true))
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), answer(screen, false))
        assertTrue(screen.isFinishing)
        // The defaults passed to SPUtils.get are the opposite of the expected values, so each
        // assert also fails if the key was never written.
        assertEquals(false, SPUtils.get("refuse_camera", true))
        assertEquals(true, SPUtils.get("refuse_record", false))
    }

    @Test
    fun permissionRefusedBeforeGoesToSettingsAndMovesOnOnReturnOrCancel() {
        // With both refusal flags set beforehand, the screen shows its settings dialog instead of
        // a system request, which the null lastRequestedPermission confirms.
        SPUtils.put("refuse_camera", true)
        SPUtils.put("refuse_record", true)
        // Built by hand because the controller is needed later to pause and resume the activity;
        // it is still added to opened so it gets closed.
        val controller = Robolectric.buildActivity(PermissionActivity::class.java, permissionIntent()).also { opened += it }
        val screen = controller.setup().get()
        assertTrue(shadowOf(screen).lastRequestedPermission == null)

        // The positive button on the camera dialog must start the app-details settings page for
        // this package and leave the screen open.
        settingsDialog("相机权限").dialogImpl.btnSelectPositive.performClick()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
        assertFalse(screen.isFinishing)
        controller.pause().resume() // back from the settings page

        // The record-audio dialog is looked for only after the return; cancelling it ends the
        // list, and once the looper runs the screen must be finishing.
        settingsDialog("录音权限").dialogImpl.btnSelectNegative.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun evaluateBoxCountsAndCapsAt200() {
        // The counter reads count/200. Setting 300 characters checks that the box keeps only 200
        // and the counter shows 200/200.
        val screen = open(EvaluateActivity::class.java, Intent(app, EvaluateActivity::class.java))
        val box = screen.findViewById<EditText>(R.id.etAIContent)
        val counter = screen.findViewById<TextView>(R.id.tvContentCount)
        assertEquals("0/200", counter.text.toString())
        box.setText("服务很好")
        assertEquals("4/200", counter.text.toString())
        box.setText("好".repeat(300))
        assertEquals(200, box.text.length)
        assertEquals("200/200", counter.text.toString())
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()

    private fun permissionIntent() = Intent(app, PermissionActivity::class.java)
        .putStringArrayListExtra("permissions", arrayListOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
        .putStringArrayListExtra("tips", arrayListOf("拍照取字", "录音提词"))

    /** The user answers the system prompt now shown; returns the permissions it asked for. */
    private fun answer(screen: Activity, grant: Boolean): List<String> {
        // Runs posted work first, so the request the screen makes is in place before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Only the latest request is seen; the !! fails the test if the screen made none.
        val request = shadowOf(screen).lastRequestedPermission!!
        // Updating the shadow's granted set as well as calling onRequestPermissionsResult keeps
        // any later permission check in step with the answer given.
        if (grant) shadowOf(app).grantPermissions(*request.requestedPermissions)
        else shadowOf(app).denyPermissions(*request.requestedPermissions)
        // Every permission in the request gets the same result, one entry per requested name.
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { result })
        // Runs whatever the result triggers on the main thread, such as the next request or
        // finishing.
        shadowOf(Looper.getMainLooper()).idle()
        return request.requestedPermissions.toList()
    }

    /** The shown "go to settings" dialog naming [permissionName]. */
    private fun settingsDialog(permissionName: String): MessageDialog {
        // Assigned inside the waitFor lambda, so it holds the match found by the last poll.
        var found: MessageDialog? = null
        waitFor {
            // Polls for the last running MessageDialog that is showing, has built its view, and
            // whose tip text names the permission.
            found = BaseDialog.getRunningDialogList().filterIsInstance<MessageDialog>().lastOrNull {
                it.isShow && it.dialogImpl != null && it.dialogImpl.txtDialogTip.text.contains(permissionName)
            }
            found != null
        }
        // Non-null here, because waitFor returns only once found is set and throws on timeout.
        return found!!
    }
}
