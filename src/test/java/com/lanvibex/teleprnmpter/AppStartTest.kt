/*
 * Starts the app as the launcher would and walks MainActivity's bottom tabs, checking that each
 * switch hides the previous fragment instead of removing it. It waits for the start-up config to
 * be stored in MMKV, renders the window into target/screen.png, prints the shown texts, and ends
 * with the two-press back exit.
 */
package com.lanvibex.teleprnmpter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.KeyEvent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanvibex.teleprnmpter.app.App
import com.lanvibex.teleprnmpter.ui.activity.MainActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * J1, and the start command (README): the stand-in server, App from the manifest, the launcher MainActivity;
 * writes target/screen.png and prints the texts shown.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun appStartsAndLauncherSwitchesTabsAndExitsOnSecondBack() {
        Stub.server
        assertTrue(RuntimeEnvironment.getApplication() is App)
        // The launch intent comes from the package manager, so the manifest's launcher entry
        // decides what is built.
        val launch = RuntimeEnvironment.getApplication().packageManager
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)!!
        val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        val activity = controller.get()
        // GrayControl (c=1017) answered by the stand-in: speech keys and the customer-service flag stored
        waitFor { MMKV.defaultMMKV().decodeString("getRecognizerSecretKey", "")!!.isNotEmpty() }
        assertTrue(MMKV.defaultMMKV().decodeBool("customerService", false))

        val nav = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        val fm = activity.supportFragmentManager
        // Home is the shown tab at start.
        assertFalse(fm.findFragmentByTag("home")!!.isHidden)
        nav.selectedItemId = R.id.action_tool
        waitFor { fm.findFragmentByTag("tool")!!.isVisible }
        // Hidden, not null: switching to the tool tab keeps home in the fragment manager.
        assertTrue(fm.findFragmentByTag("home")!!.isHidden)
        nav.selectedItemId = R.id.action_my
        waitFor { fm.findFragmentByTag("my")!!.isVisible }
        assertTrue(fm.findFragmentByTag("tool")!!.isHidden)
        nav.selectedItemId = R.id.action_home
        waitFor { fm.findFragmentByTag("home")!!.isVisible }

        val root = activity.window.decorView
        // NATIVE graphics mode makes draw fill the bitmap with real pixels; it is sized to the
        // laid-out decor view.
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        File("target").mkdirs()
        File("target/screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Shown: " + shownTexts(root).joinToString(" | "))

        // The first back press leaves the activity running; only the second one finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertFalse(activity.isFinishing)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }
}
