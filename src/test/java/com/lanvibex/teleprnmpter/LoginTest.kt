/*
 * Robolectric tests of the two login screens: LoginActivity, which offers one-key and WeChat
 * login, and MobileLoginActivity, which logs in with an SMS code. Screens are opened through
 * open(), which keeps each controller for teardown. When a screen records the next activity it
 * asked for, the test opens that intent by hand. Login state is checked through UserInfoManager
 * and SPUtils. The SMS code is read by reflection from the activity's authcode field.
 */
package com.lanvibex.teleprnmpter

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lanvibex.teleprnmpter.http.other.UserInfoManager
import com.lanvibex.teleprnmpter.ui.activity.BillsActivity
import com.lanvibex.teleprnmpter.ui.activity.LoginActivity
import com.lanvibex.teleprnmpter.ui.activity.MobileLoginActivity
import com.lanvibex.teleprnmpter.ui.personal.utils.PersonalUtils
import com.lanvibex.teleprnmpter.ui.personal.utils.SPUtils
import com.orhanobut.hawk.Hawk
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
import java.time.Duration

/** J19 SMS login, J20 one-key and WeChat login (no SIM, no WeChat app here). */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * A getter, so every use reads the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every controller that open() builds, kept so that close() can tear them all down.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun freshStore() {
        // Hawk must be initialised before the screens read or write it, and this happens again for
        // each test.
        Hawk.init(app).build()
    }

    @After
    fun close() {
        // Screens are closed newest first. runCatching means a failure while closing one
        // controller neither skips the others nor fails the test.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun smsLoginGetsCodeLogsInStoresUserAndOpensTarget() {
        // Reading Stub.server forces that object to initialise before any screen is opened.
        Stub.server
        // Bills asked for while logged out: LoginUtil.checkLogin opens the login screen with the target
        val login = open(Intent(app, LoginActivity::class.java).putExtra("targetActivity", BillsActivity::class.java.name))
        // On this screen, the button leads to the SMS screen: LoginActivity finishes, and the
        // intent it recorded is opened next.
        login.findViewById<View>(R.id.btOneClickLogin).performClick()
        assertTrue(login.isFinishing)
        val sms = open(shadowOf(login).nextStartedActivity)

        // rbSwitch is the agreement toggle; without it, both sending and logging in are refused.
        sms.findViewById<View>(R.id.rbSwitch).performClick()
        sms.findViewById<EditText>(R.id.etUserName).setText("13800000019")
        val btSms = sms.findViewById<TextView>(R.id.btSms)
        tappable(btSms).performClick()
        // The button turns disabled once the code request succeeds and its countdown starts.
        waitFor { !btSms.isEnabled }
        assertEquals("验证码获取成功", lastToast())
        assertTrue(btSms.text.contains("秒"))
        sms.findViewById<EditText>(R.id.etPassword).setText(smsCode(sms as MobileLoginActivity))
        sms.findViewById<View>(R.id.btnLogin).performClick()
        waitFor { sms.isFinishing }

        val user = UserInfoManager.getInstance().userInfo
        assertTrue(UserInfoManager.getInstance().isLogin)
        assertEquals("13800000019", user.telephone)
        // A stored 1 under userinfo_phone records that this login used a phone number.
        assertEquals(1, SPUtils.get(PersonalUtils.userinfo_phone, 0))
        assertEquals(BillsActivity::class.java.name, shadowOf(sms).nextStartedActivity.component!!.className)
        // the code button counts down 60 s, then can be used again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(btSms.isEnabled)
        assertEquals("获取验证码", btSms.text.toString())
    }

    @Test
    fun smsLoginNeedsAgreementPhoneAndTheSentCode() {
        Stub.server
        val sms = open(Intent(app, MobileLoginActivity::class.java))
        val btSms = tappable(sms.findViewById<TextView>(R.id.btSms))
        val agree = sms.findViewById<View>(R.id.rbSwitch)
        val code = sms.findViewById<EditText>(R.id.etPassword)
        btSms.performClick()
        idle()
        assertEquals("请先阅读并同意相关协议", lastToast())
        agree.performClick()
        btSms.performClick()
        idle()
        assertEquals("请输入手机号", lastToast())
        assertTrue(btSms.isEnabled)

        sms.findViewById<EditText>(R.id.etUserName).setText("13800000119")
        btSms.performClick()
        waitFor { !btSms.isEnabled }
        val sent = smsCode(sms as MobileLoginActivity)
        // Picks a wrong code that is sure to differ from the one that was sent.
        code.setText(if (sent == "000000") "111111" else "000000")
        sms.findViewById<View>(R.id.btnLogin).performClick()
        idle()
        assertEquals("验证码不正确", lastToast())
        code.setText(sent)
        // A second tap unticks the agreement, so this login is refused even though the code is
        // correct.
        agree.performClick()
        sms.findViewById<View>(R.id.btnLogin).performClick()
        idle()
        assertEquals("请先阅读并同意相关协议", lastToast())
        assertFalse(UserInfoManager.getInstance().isLogin)
        assertFalse(sms.isFinishing)
    }

    @Test
    fun oneKeyAndWeChatLoginNeedAgreementAndFailWithoutSimOrWeChat() {
        Stub.server
        val login = open(Intent(app, LoginActivity::class.java))
        login.findViewById<View>(R.id.btnWXLogin).performClick()
        idle()
        assertEquals("请先阅读并同意相关协议", lastToast())
        login.findViewById<View>(R.id.btPhoneLogin).performClick()
        idle()
        assertEquals("请先阅读并同意相关协议", lastToast())

        login.findViewById<View>(R.id.rbSwitch).performClick()
        login.findViewById<View>(R.id.btnWXLogin).performClick()
        idle()
        assertTrue(lastToast()!!.contains("没有安装应用"))
        login.findViewById<View>(R.id.btPhoneLogin).performClick()
        idle()
        assertEquals("一键登录失败请使用其他登录方式", lastToast())
        assertFalse(UserInfoManager.getInstance().isLogin)
        assertFalse(login.isFinishing)
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun smsScreenSwitchesToOneKeyAndWeChatLoginWhichStartAtOnce() {
        Stub.server
        val sms = open(Intent(app, MobileLoginActivity::class.java))
        sms.findViewById<View>(R.id.btOneClickLogin).performClick()
        idle()
        assertEquals("请先阅读并同意相关协议", lastToast())
        assertNull(shadowOf(sms).nextStartedActivity)

        sms.findViewById<View>(R.id.rbSwitch).performClick()
        sms.findViewById<View>(R.id.btOneClickLogin).performClick()
        val oneKey = shadowOf(sms).nextStartedActivity
        // The SMS screen tells LoginActivity to begin one-key login at once through the WX_ONE_KEY
        // extra.
        assertEquals("ONE_KEY", oneKey.getStringExtra("WX_ONE_KEY"))
        assertTrue(sms.isFinishing)
        val login = open(oneKey)
        idle()
        // The agreement arrives already ticked, so the one-key attempt runs immediately and fails
        // because there is no SIM.
        assertTrue(login.findViewById<View>(R.id.rbSwitch).isSelected)
        assertEquals("一键登录失败请使用其他登录方式", lastToast())

        val sms2 = open(Intent(app, MobileLoginActivity::class.java))
        sms2.findViewById<View>(R.id.rbSwitch).performClick()
        sms2.findViewById<View>(R.id.btWxLogin).performClick()
        open(shadowOf(sms2).nextStartedActivity)
        idle()
        assertTrue(lastToast()!!.contains("没有安装应用"))
        assertFalse(UserInfoManager.getInstance().isLogin)
    }

    @Test
    fun weChatCallbackScreensAreReachableByTheWeChatApp() {
        // The WeChat app opens <application id>.wxapi.WXEntryActivity / WXPayEntryActivity by name
        for (name in listOf("WXEntryActivity", "WXPayEntryActivity")) {
            // The class names are built from the application id, because the WeChat app looks the
            // screens up by that full name.
            val intent = Intent().setClassName(app.packageName, app.packageName + ".wxapi." + name)
            val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
            // The activities must be exported so that another app can start them.
            assertTrue(name, info != null && info.exported)
        }
        assertTrue(open(Intent(app, com.qj.tcq.wxapi.WXEntryActivity::class.java)).isFinishing)
    }

    private fun open(intent: Intent): Activity {
        // The intent must name a component. Its class is loaded by name, so open() can follow any
        // recorded intent.
        val c = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent)
        opened += c
        return c.setup().get()
    }

    /** The code the user receives by SMS: the stand-in server sends it back to the app, which keeps it. */
    private fun smsCode(sms: MobileLoginActivity): String =
        MobileLoginActivity::class.java.getDeclaredField("authcode").apply { isAccessible = true }.get(sms) as String

    /**
     * Runs every main-looper task that is due now, without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
