/*
 * Drives the membership, billing, Mine-tab and settings screens under Robolectric and checks what
 * they show, start and store. Each test reads Stub.server and usually logs in by SMS. It then
 * opens screens through open, clicks views and polls with waitFor until the main looper has
 * delivered the results. Every controller built by open is kept in opened, and close tears them
 * down after the test. The find, tap and loadingGone helpers search the decor views of all
 * still-live screens, so a view can be found in whichever screen currently shows it.
 */
package com.lanvibex.teleprnmpter

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanvibex.stubserver.setPaid
import com.lanvibex.teleprnmpter.db.DialogDatabaseHelper
import com.lanvibex.teleprnmpter.http.other.CommonSetting
import com.lanvibex.teleprnmpter.http.other.UserInfoManager
import com.lanvibex.teleprnmpter.ui.activity.AboutActivity
import com.lanvibex.teleprnmpter.ui.activity.AccountCancellationActivity
import com.lanvibex.teleprnmpter.ui.activity.BillsActivity
import com.lanvibex.teleprnmpter.ui.activity.ComplaintActivity
import com.lanvibex.teleprnmpter.ui.activity.LoginActivity
import com.lanvibex.teleprnmpter.ui.activity.MainActivity
import com.lanvibex.teleprnmpter.ui.activity.MemberCenterActivity
import com.lanvibex.teleprnmpter.ui.activity.SettingActivity
import com.lanvibex.teleprnmpter.ui.activity.WebViewActivity
import com.orhanobut.hawk.Hawk
import com.qj.tcq.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** J21 member centre, J22 pay result, J23 Mine tab, J24 bills, J25 settings. Billing answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class MembershipTest {
    /**
     * A getter rather than a stored value, so each use asks Robolectric for the application of the
     * test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Holds every controller made by open, in creation order.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()
    /**
     * One fixed end time is passed to setPaid and compared with the displayed VIP text, so both
     * sides use the same string.
     */
    private val paidUntil = "2099-12-31 23:59:59"

    /**
     * Runs before each test so that Hawk is built on this test's application and not on one left
     * from an earlier test.
     */
    @Before
    fun freshStore() {
        Hawk.init(app).build()
    }

    @After
    fun close() {
        // Walks the list newest first, so screens opened on top are destroyed before the ones
        // under them. runCatching keeps one screen that fails to pause, stop or destroy from
        // leaving the rest open.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * Checks that the member centre lists 3 products and 4 perks and that selection moves to the
     * clicked product. Its agreement links open their dialog or page, submitting without consent
     * is refused with a toast, and paying by either method while the server records no payment
     * leaves the user without VIP.
     */
    @Test
    fun memberCentreListsProductsShowsTermsAndPaysButStaysUnpaid() {
        // The value is discarded; the property is read before any screen opens.
        Stub.server
        loginBySms("13900000021")
        val mc = open(Intent(app, MemberCenterActivity::class.java))
        val prices = mc.findViewById<RecyclerView>(R.id.rvSaveMoney)
        waitFor { prices.adapter?.itemCount == 3 && loadingGone() } // products c=1041, then coupon c=1076 ends the loading
        assertEquals(4, mc.findViewById<RecyclerView>(R.id.rvList).adapter!!.itemCount)
        assertTrue(shown(mc).containsAll(listOf("年度会员", "¥98.00", "立省100元", "悬浮提词")))
        // Clicking row 1 must move the selected state away from row 0, which the two checks below
        // confirm.
        prices.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertTrue(prices.findViewHolderForAdapterPosition(1)!!.itemView.isSelected)
        assertFalse(prices.findViewHolderForAdapterPosition(0)!!.itemView.isSelected)

        // The first span opens a description dialog whose confirm text is str_vip_des_sure; the
        // second opens a view closed by ivClose.
        clickSpan(mc.findViewById(R.id.tvAgreement), "《消费者权益保护法》")
        assertTrue(mc.getString(R.string.str_vip_des_title) in shown(mc))
        tap(mc.getString(R.string.str_vip_des_sure))
        clickSpan(mc.findViewById(R.id.tvAgreement), "点击查看")
        find(R.id.ivClose)!!.performClick()
        idle()
        clickSpan(mc.findViewById(R.id.tvVipAgreement), "《会员协议》")
        // nextStartedActivity takes the oldest start recorded on mc that has not been read yet.
        assertEquals("会员协议", shadowOf(mc).nextStartedActivity.getStringExtra(WebViewActivity.TITLE))

        // The consent box rbSwitch has not been ticked yet, so submitting only produces the toast.
        mc.findViewById<View>(R.id.btSubmit).performClick()
        idle()
        assertEquals("请先阅读并同意相关协议", lastToast())
        // Consent has to be ticked before payBy; otherwise submit never offers the payment
        // methods.
        mc.findViewById<View>(R.id.rbSwitch).performClick()
        payBy(mc, R.id.tvWX) // order c=1039 handed to the WeChat SDK; no WeChat app answers
        payBy(mc, R.id.tvAli) // order c=1144 through AliPayManage; the Alipay stand-in answers unpaid
        waitFor { lastToast() == "取消支付" }
        // Neither payment made the user VIP, no success text appeared, and the member centre is
        // still open.
        assertFalse(CommonSetting.instance().isVip)
        assertFalse("支付成功" in shown(mc))
        assertFalse(mc.isFinishing)
    }

    /**
     * Checks that an ERR_OK result closes the result screen and refreshes the VIP state from the
     * server. The member centre then shows the success prompt, and its OK button finishes the
     * member centre.
     */
    @Test
    fun weChatPaySuccessRefreshesVipAndMemberCentreShowsIt() {
        Stub.server
        val userid = loginBySms("13900000022")
        val mc = open(Intent(app, MemberCenterActivity::class.java))
        waitFor { mc.findViewById<RecyclerView>(R.id.rvSaveMoney).adapter?.itemCount == 3 && loadingGone() }
        mc.findViewById<View>(R.id.rbSwitch).performClick()
        payBy(mc, R.id.tvWX)
        // The payment is recorded before onResp, so the refresh that onResp starts already reads
        // the paid state.
        Stub.server.setPaid(userid, paidUntil) // the user pays in the WeChat app
        // the WeChat SDK hands the result to onResp while WXPayEntryActivity is being created
        val c = Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent(app, WXPayEntryActivity::class.java)).create()
        // onResp is called directly on the created but not yet resumed activity.
        c.get().onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        assertTrue(c.get().isFinishing)
        c.destroy()
        waitFor { CommonSetting.instance().isVip } // GetPaymentInfo c=1042
        assertEquals(paidUntil, CommonSetting.instance().vipEndTime)
        waitFor { "支付成功" in shown(mc) }
        // find looks through all live screens, so the success prompt's button is found wherever it
        // is shown.
        find(R.id.wxpay_result_ok)!!.performClick()
        assertTrue(mc.isFinishing)
    }

    /**
     * Checks two other result codes. ERR_COMM puts its code in the title and keeps the screen
     * open. ERR_USER_CANCEL shows a toast and finishes the screen. Neither grants VIP.
     */
    @Test
    fun payResultKeepsOtherCodesShownAndClosesOnCancelWithoutVip() {
        Stub.server
        val pay = open(Intent(app, WXPayEntryActivity::class.java)) as WXPayEntryActivity
        // The title asserted next shows this code as -1.
        pay.onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_COMM })
        assertEquals("微信支付结果：-1", pay.findViewById<TextView>(R.id.wxpay_result_title).text.toString())
        assertFalse(pay.isFinishing)
        pay.onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        idle()
        assertEquals("取消支付", lastToast())
        assertTrue(pay.isFinishing)
        assertFalse(CommonSetting.instance().isVip)
    }

    /**
     * Logged out, the Mine tab shows placeholders, hides the copy button and sends a phone tap to
     * login. After login it shows the phone number and userid. After a paid refresh it shows the
     * end time, offers renewal and disables refresh. Copying the userid needs consent first. Menu
     * rows 0, 1, 3, 4 and 5 each open their screen.
     */
    @Test
    fun mineTabShowsUserAndVipStateAndOpensMenuScreens() {
        Stub.server
        val main = openMine()
        // The Mine fragment is looked up by its tag "my", so this fails if the tab was never
        // selected.
        val mine = (main as MainActivity).supportFragmentManager.findFragmentByTag("my")!!.requireView()
        val phone = mine.findViewById<TextView>(R.id.tvPhoneNum)
        val copy = mine.findViewById<TextView>(R.id.tvCopy)
        val vipTime = mine.findViewById<TextView>(R.id.tvVipTime)
        assertEquals("未登录", phone.text.toString())
        assertEquals("未开通会员", vipTime.text.toString())
        // The copy button stays hidden while no one is logged in.
        assertFalse(copy.isShown)
        phone.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        val userid = loginBySms("13900000023") // posts the login event
        waitFor { phone.text.toString() == "13900000023" }
        assertEquals(userid, copy.text.toString())
        Stub.server.setPaid(userid, paidUntil)
        // setPaid ran first, so this refresh reads the paid state from the server.
        tappable(mine.findViewById<View>(R.id.btRefresh)).performClick()
        waitFor { vipTime.text.toString() == "会员到期时间：$paidUntil" }
        assertEquals("立即续费", mine.findViewById<TextView>(R.id.btActVip).text.toString())
        // Refresh is switched off once the user is VIP.
        assertFalse(mine.findViewById<View>(R.id.btRefresh).isEnabled)

        tappable(copy).performClick()
        // Copying first asks for consent, and only accepting with "同意" puts the userid on the
        // clipboard.
        tap("同意")
        val clip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(userid, clip.primaryClip!!.getItemAt(0).text.toString())

        val menu = mine.findViewById<RecyclerView>(R.id.rvMineList)
        // Maps each menu row to the screen its click must start; row 2 is not checked.
        val screens = mapOf(0 to MemberCenterActivity::class.java, 1 to BillsActivity::class.java, 3 to AboutActivity::class.java,
            4 to ComplaintActivity::class.java, 5 to SettingActivity::class.java)
        for ((row, screen) in screens) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
            // each row is scrolled to and the looper idled before it is clicked.
            menu.scrollToPosition(row)
            idle()
            menu.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    /**
     * Checks that a logged-out user is sent to LoginActivity for bills, complaint, VIP refresh and
     * paying. For bills and complaint the intended screen's class name goes along as
     * targetActivity, and refresh stays enabled.
     */
    @Test
    fun loggedOutUserIsSentToLoginForBillsComplaintVipRefreshAndPaying() {
        Stub.server
        val main = openMine()
        val mine = (main as MainActivity).supportFragmentManager.findFragmentByTag("my")!!.requireView()
        val menu = mine.findViewById<RecyclerView>(R.id.rvMineList)
        for ((row, target) in mapOf(1 to BillsActivity::class.java, 4 to ComplaintActivity::class.java)) {
            menu.scrollToPosition(row)
            idle()
            menu.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            val next = shadowOf(main).nextStartedActivity
            assertEquals(LoginActivity::class.java.name, next.component!!.className)
            // The login intent names the screen to go to after login through the targetActivity
            // extra.
            assertEquals(target.name, next.getStringExtra("targetActivity"))
        }
        tappable(mine.findViewById<View>(R.id.btRefresh)).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Refresh stays enabled because no refresh actually ran.
        assertTrue(mine.findViewById<View>(R.id.btRefresh).isEnabled)

        val mc = open(Intent(app, MemberCenterActivity::class.java))
        waitFor { mc.findViewById<RecyclerView>(R.id.rvSaveMoney).adapter?.itemCount == 3 && loadingGone() }
        mc.findViewById<View>(R.id.rbSwitch).performClick()
        mc.findViewById<View>(R.id.btSubmit).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(mc).nextStartedActivity.component!!.className)
        // No payment method view is shown, because submit went to login instead.
        assertEquals(null, find(R.id.tvWX))
    }

    /**
     * Checks that bills shows the empty text before any purchase. After product row 1 is bought by
     * WeChat and marked paid on the server, bills lists it with its payment method and price.
     */
    @Test
    fun billsListPaidPurchasesElseTheEmptyView() {
        Stub.server
        val userid = loginBySms("13900000024")
        // Opened right after login, before any payment, so only the empty view can appear.
        val none = open(Intent(app, BillsActivity::class.java))
        waitFor { "暂无消费记录" in shown(none) }
        val mc = open(Intent(app, MemberCenterActivity::class.java))
        val prices = mc.findViewById<RecyclerView>(R.id.rvSaveMoney)
        waitFor { prices.adapter?.itemCount == 3 && loadingGone() }
        // Row 1 is chosen so the bill expected below is for that product.
        prices.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        mc.findViewById<View>(R.id.rbSwitch).performClick()
        payBy(mc, R.id.tvWX)
        Stub.server.setPaid(userid, paidUntil)
        // A new bills screen is opened because the first one loaded before the payment was
        // recorded.
        val bills = open(Intent(app, BillsActivity::class.java)) // GetBills c=1030
        waitFor { "年度会员（微信支付）" in shown(bills) }
        assertTrue("¥98" in shown(bills))
        assertFalse("暂无消费记录" in shown(bills))
    }

    /**
     * Checks that logging out in settings clears the login, closes settings and resets the Mine
     * tab. Logging back in with the same phone returns the same userid, while cancelling the
     * account makes the next login with that phone a different user.
     */
    @Test
    fun logoutClearsUserAndCancelledAccountIsGoneFromServer() {
        Stub.server
        val main = openMine()
        val first = loginBySms("13900000025")
        // The Mine tab is open in main, so its phone view can be read straight from main.
        val phone = main.findViewById<TextView>(R.id.tvPhoneNum)
        waitFor { phone.text.toString() == "13900000025" }
        val settings = open(Intent(app, SettingActivity::class.java))
        settingRow(settings, "退出登录")
        tap("确定")
        waitFor { settings.isFinishing }
        assertFalse(UserInfoManager.getInstance().isLogin)
        waitFor { phone.text.toString() == "未登录" }

        // A plain logout keeps the account, so the same phone returns the same userid.
        assertEquals(first, loginBySms("13900000025"))
        val settings2 = open(Intent(app, SettingActivity::class.java))
        settingRow(settings2, "注销账户")
        tap("去注销")
        // Opens whatever settings2 started after "去注销", and checks below that it is the
        // cancellation screen.
        val cancel = open(shadowOf(settings2).nextStartedActivity)
        assertTrue(cancel is AccountCancellationActivity)
        cancel.findViewById<View>(R.id.confirm).performClick() // UserUnregister c=1037, then reset
        waitFor { cancel.isFinishing }
        assertFalse(UserInfoManager.getInstance().isLogin)
        waitFor { phone.text.toString() == "未登录" }
        assertNotEquals(first, loginBySms("13900000025")) // a new account
    }

    /**
     * Runs without logging in. Both account rows answer with the not-logged-in toast. Clear cache
     * deletes files in cacheDir. App reset wipes saved scripts and the MMKV speed setting and
     * restarts MainActivity with CLEAR_TASK.
     */
    @Test
    fun settingsRefuseAccountRowsLoggedOutAndResetAndClearCache() {
        val settings = open(Intent(app, SettingActivity::class.java))
        for (row in listOf("退出登录", "注销账户")) {
            settingRow(settings, row)
            assertEquals("未登录!", lastToast())
        }

        // A file is put in cacheDir so clearing the cache has something to delete.
        val cached = File(app.cacheDir, "old.tmp").apply { writeText("x") }
        settingRow(settings, "清除缓存")
        tap("清除")
        waitFor { lastToast() == "清理完成" }
        assertFalse(cached.exists())

        DialogDatabaseHelper.getInstance().addDialog("一段台词")
        // 50 differs from the default of 30 read below. After reset, decodeInt returning 30 shows
        // the stored 50 is gone.
        MMKV.defaultMMKV().encode("TEXT_SPEED", 50)
        settingRow(settings, "应用重置")
        tap("重置")
        lateinit var restart: Intent
        // The restart may arrive on a later loop, so this polls. nextStartedActivity consumes the
        // intent it returns, so the first non-null one must be saved into restart on the same
        // poll.
        waitFor { shadowOf(settings).nextStartedActivity?.also { restart = it } != null }
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // A non-zero result of the bitwise and means the CLEAR_TASK bit is set.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(DialogDatabaseHelper.getInstance().getAllDialogs().isEmpty())
        assertEquals(30, MMKV.defaultMMKV().decodeInt("TEXT_SPEED", 30))
    }

    /**
     * Builds MainActivity from the package's launcher intent and switches the bottom bar to the
     * Mine tab. It waits until tvPhoneNum is shown, because the fragment's views appear only after
     * the looper runs.
     */
    private fun openMine(): Activity {
        val main = open(RuntimeEnvironment.getApplication().packageManager.getLaunchIntentForPackage(app.packageName)!!)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.action_my
        waitFor { main.findViewById<View>(R.id.tvPhoneNum)?.isShown == true }
        return main
    }

    /**
     * Expects a logged-in user with consent ticked, so that submit shows the payment methods.
     * Otherwise find(way) returns null and the !! throws. It returns once no loading tip is shown.
     */
    private fun payBy(mc: Activity, way: Int) {
        mc.findViewById<View>(R.id.btSubmit).performClick()
        idle()
        find(way)!!.performClick()
        waitFor { loadingGone() }
    }

    /**
     * Clicks the first settings row whose texts contain name. It throws if no row matches or if
     * the matching row has no laid-out view holder.
     */
    private fun settingRow(settings: Activity, name: String) {
        val rows = settings.findViewById<RecyclerView>(R.id.rvList)
        val pos = (0 until rows.adapter!!.itemCount).first { shownTexts(rows.findViewHolderForAdapterPosition(it)!!.itemView).contains(name) }
        rows.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        idle()
    }

    /**
     * The intent must name a component, because the class to build is taken from it. The
     * controller is recorded before setup so that close still sees it if setup throws.
     */
    private fun open(intent: Intent): Activity {
        val c = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent)
        opened += c
        return c.setup().get()
    }

    /**
     * Finished but not yet destroyed screens still count as live.
     */
    private fun live() = opened.map { it.get() }.filter { !it.isDestroyed }

    /**
     * Idles first so that posted updates are drawn before the texts are read.
     */
    private fun shown(a: Activity): List<String> {
        idle()
        return shownTexts(a.window.decorView)
    }

    /**
     * Lists a view and all its descendants depth first, parent before children. The sequence is
     * lazy, so a search stops at its first match.
     */
    private fun views(v: View): Sequence<View> =
        if (v is ViewGroup) sequenceOf(v) + (0 until v.childCount).asSequence().flatMap { views(v.getChildAt(it)) } else sequenceOf(v)

    /** A shown view with this id in any open screen or dialog. */
    private fun find(id: Int): View? {
        // Returns the first match in opening order of the screens. isShown also requires every
        // ancestor to be visible.
        idle()
        return live().flatMap { views(it.window.decorView) }.firstOrNull { it.id == id && it.isShown }
    }

    /**
     * Also true before loading has started, so callers pair it with a check on the adapter's item
     * count.
     */
    private fun loadingGone() = find(R.id.tvLoadTip) == null

    /** Taps the shown button or text [text] in any open screen or dialog. */
    private fun tap(text: String) {
        // Matches the whole text exactly and throws if no shown TextView has it.
        idle()
        live().flatMap { views(it.window.decorView) }
            .first { it is TextView && it.isShown && it.text.toString() == text }.performClick()
        idle()
    }

    /**
     * Calls onClick of the span whose covered text equals label, without any touch event. It
     * throws if the text is not Spanned or no span matches.
     */
    private fun clickSpan(tv: TextView, label: String) {
        val text = tv.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .first { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() == label }.onClick(tv)
        idle()
    }

    /**
     * Runs the tasks already due on the main looper; tasks posted with a later time are left
     * waiting.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
