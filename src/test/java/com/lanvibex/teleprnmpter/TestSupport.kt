package com.lanvibex.teleprnmpter

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.lanvibex.stubserver.ApiStubServer
import com.lanvibex.teleprnmpter.base.BaseActivity
import com.lanvibex.teleprnmpter.http.other.UserInfoManager
import com.lanvibex.teleprnmpter.mvp.model.bean.ParamsInfos
import com.lanvibex.teleprnmpter.ui.activity.MobileLoginActivity
import com.lanvibex.teleprnmpter.utils.LoginUtil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlin.random.Random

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

/** SMS login through MobileLoginActivity against the stand-in; the code typed is the one the app got for the phone. */
fun loginBySms(phone: String = "139%08d".format(Random.nextInt(100_000_000))): String {
    val app = RuntimeEnvironment.getApplication()
    val c = Robolectric.buildActivity(MobileLoginActivity::class.java,
        Intent(app, MobileLoginActivity::class.java).putExtra("targetActivity", "")).setup()
    val login = c.get()
    login.findViewById<EditText>(R.id.etUserName).setText(phone)
    login.findViewById<View>(R.id.rbSwitch).performClick()
    tappable(login.findViewById<View>(R.id.btSms)).performClick()
    val code = MobileLoginActivity::class.java.getDeclaredField("authcode").apply { isAccessible = true }
    waitFor { (code.get(login) as String).isNotEmpty() }
    login.findViewById<EditText>(R.id.etPassword).setText(code.get(login) as String)
    login.findViewById<View>(R.id.btnLogin).performClick()
    waitFor { login.isFinishing && UserInfoManager.getInstance().isLogin }
    c.pause().stop().destroy()
    return UserInfoManager.getInstance().userInfo.userid!!
}

/** Logs a fresh SMS user in through the app's c=1090 path (LoginUtil.thridLogin). */
fun loginByThirdParty(activity: BaseActivity) {
    val phone = "137" + (10000000..99999999).random()
    LoginUtil.thridLogin(activity, ParamsInfos().apply {
        authtype = "SMS"; authname = phone; authpassword = phone + "aitcq"; authunionid = phone + "examplesoft"
        name = phone; sex = ""; photo = ""
    }) {}
    waitFor { UserInfoManager.getInstance().isLogin && UserInfoManager.getInstance().userInfo.authName == phone }
}

/** Text of the app's latest custom toast (layout toast_custom), after the main looper has run. */
fun lastToast(): String? {
    shadowOf(Looper.getMainLooper()).idle()
    return ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_prompt)?.text?.toString()
}

/** The first shown TextView under [root] whose text is [text], or null. */
fun findText(root: View, text: String): View? = when {
    root is TextView && root.isShown && root.text.toString() == text -> root
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
    else -> null
}

/** Waits for a shown dialog button with [text] in [activity]'s window and taps it. */
fun clickDialogButton(activity: android.app.Activity, text: String) {
    var button: View? = null
    waitFor { button = findText(activity.window.decorView, text); button != null }
    button!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** [v] as a user finds it: shown, laid out with a size, and inside its window; fails otherwise. */
fun <T : View> tappable(v: T): T {
    shadowOf(Looper.getMainLooper()).idle()
    val at = IntArray(2).also { v.getLocationInWindow(it) }
    val window = v.rootView
    check(v.isShown && v.width > 0 && v.height > 0 && at[0] >= 0 && at[1] >= 0 &&
        at[0] + v.width <= window.width && at[1] + v.height <= window.height) {
        "${v.resources.getResourceEntryName(v.id)} cannot be tapped: ${v.width}x${v.height} at ${at.toList()} in ${window.width}x${window.height}"
    }
    return v
}

/** Fails when two shown texts or controls under [root] cross each other; one lying inside the other is fine. */
fun assertNoCrossing(root: View) {
    shadowOf(Looper.getMainLooper()).idle()
    val boxes = mutableListOf<Pair<View, Rect>>()
    fun walk(v: View) {
        if (!v.isShown) return
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        else Rect().let { if (v.getGlobalVisibleRect(it)) boxes += v to it }
    }
    walk(root)
    fun name(v: View) = (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        ?: runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.javaClass.simpleName)
    for ((i, a) in boxes.withIndex()) for (b in boxes.drop(i + 1)) check(
        !Rect.intersects(a.second, b.second) || a.second.contains(b.second) || b.second.contains(a.second)
    ) { "${name(a.first)} ${a.second} crosses ${name(b.first)} ${b.second}" }
}
