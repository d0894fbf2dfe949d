package com.lanvibex.teleprnmpter

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanvibex.stubserver.ApiStubServer
import org.robolectric.Shadows.shadowOf

/** The API stand-in server, started once per Robolectric sandbox before the app's first request. */
object Stub {
    val server: ApiStubServer by lazy { ApiStubServer.start() }
}

/** Runs the main looper and waits (the app's requests run on RxJava/OkHttp threads) until [done] holds. */
fun waitFor(timeoutMs: Long = 15000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
        Thread.sleep(20)
    }
}

/** Texts of the shown TextViews under [root], top to bottom. */
fun shownTexts(root: View): List<String> {
    val out = mutableListOf<String>()
    fun walk(v: View) {
        if (!v.isShown) return
        if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}
