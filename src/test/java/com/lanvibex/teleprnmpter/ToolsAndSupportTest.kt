/*
 * Tests the tools tab of MainActivity and the support screens around it: about, contact us,
 * complaint and WeChat customer service. Screens are built with Robolectric and driven by clicks
 * on RecyclerView rows fetched through row, which scrolls each position into view and lays it out
 * first. Tests that talk to Stub.server start it, clear the logged-in user and later log in with
 * loginBySms, then change or read the server's own state through setPaid and complaints. Native
 * graphics mode gives real bitmaps, which the PNG writer for complaint images and the QR decoding
 * of the service code use.
 */
package com.lanvibex.teleprnmpter

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.lanvibex.stubserver.setPaid
import com.lanvibex.teleprnmpter.http.other.UserInfoManager
import com.lanvibex.teleprnmpter.ui.activity.AITextActivity
import com.lanvibex.teleprnmpter.ui.activity.AboutActivity
import com.lanvibex.teleprnmpter.ui.activity.CommonTextProcessingActivity
import com.lanvibex.teleprnmpter.ui.activity.ComplaintActivity
import com.lanvibex.teleprnmpter.ui.activity.ContactUsActivity
import com.lanvibex.teleprnmpter.ui.activity.LoginActivity
import com.lanvibex.teleprnmpter.ui.activity.MainActivity
import com.lanvibex.teleprnmpter.ui.activity.MemberCenterActivity
import com.lanvibex.teleprnmpter.ui.activity.TextExtractionActivity
import com.lanvibex.teleprnmpter.ui.activity.WeChatServiceActivity
import com.lanvibex.teleprnmpter.ui.activity.WebViewActivity
import com.lanvibex.teleprnmpter.ui.activity.startWeChatServiceActivity
import com.lanvibex.teleprnmpter.ui.personal.PersonalActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.time.Duration

/** J26 tools tab, J27 about, J28 contact us, J29 complaint, J30 WeChat customer service. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ToolsAndSupportTest {
    /**
     * A getter, so each use gets the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun toolsTabRoutesEveryToolAndHidesMemberPromoOnceVipRefreshSaysPaid() {
        // Starts the server and logs out, so the tools tab is first seen by a non-member.
        Stub.server
        UserInfoManager.getInstance().clearUserInfo()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // The tab is selected by menu id, then its fragment is found by tag and polled until
        // visible.
        nav.selectedItemId = R.id.action_tool
        val tools = main.supportFragmentManager.findFragmentByTag("tool")!!
        waitFor { tools.isVisible }
        val rv = tools.requireView().findViewById<RecyclerView>(R.id.rvList)
        // A linked map keeps insertion order, so entry i is the expected name at adapter position
        // i; five of the seven rows share one activity class.
        val expected = linkedMapOf(
            "文案提取" to TextExtractionActivity::class, "AI写台词" to AITextActivity::class,
            "AI文案" to CommonTextProcessingActivity::class, "AI伪原创" to CommonTextProcessingActivity::class,
            "AI扩写" to CommonTextProcessingActivity::class, "AI润色" to CommonTextProcessingActivity::class,
            "AI缩写" to CommonTextProcessingActivity::class
        )
        // The row count must match exactly, so an extra or missing tool fails before the per-row
        // checks.
        assertEquals(expected.size, rv.adapter!!.itemCount)
        expected.entries.forEachIndexed { i, (name, screen) ->
            val row = row(rv, i)
            assertEquals(name, row.findViewById<TextView>(R.id.tvToolName).text.toString())
            row.performClick()
            // The tool name is the assert message, so a failure names the row; each click's intent
            // is consumed here so the next row reads its own.
            assertEquals(name, screen.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        // the member promo shows for a non-member and leads to the member centre
        val promo = tools.requireView().findViewById<View>(R.id.btActVip)
        assertTrue(promo.isShown)
        promo.performClick()
        assertEquals(MemberCenterActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // a member: logged in, paid on the server, VIP refreshed by the mine tab's own refresh
        val userid = loginBySms()
        Stub.server.setPaid(userid, "2099-12-31 23:59:59")
        // The promo is hidden only after the mine tab's refresh button is tapped; tappable also
        // fails if that button is off screen or has no size.
        nav.selectedItemId = R.id.action_my
        val mine = main.supportFragmentManager.findFragmentByTag("my")!!
        waitFor { mine.isVisible }
        tappable(mine.requireView().findViewById<View>(R.id.btRefresh)).performClick()
        // Polled on the promo view while the tools tab is hidden, then checked again once the tab
        // is back.
        waitFor { promo.visibility == View.GONE }
        nav.selectedItemId = R.id.action_tool
        waitFor { tools.isVisible }
        assertFalse(promo.isShown)
    }

    @Test
    fun aboutShowsVersionOpensEachRowAndTellsChannelOnThirdQuickTap() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The label must equal the package's versionName, and the next line also rejects an empty
        // version.
        assertEquals(app.packageManager.getPackageInfo(app.packageName, 0).versionName,
            about.findViewById<TextView>(R.id.tvAppVersion).text.toString())
        assertTrue(about.findViewById<TextView>(R.id.tvAppVersion).text.isNotEmpty())
        val rv = about.findViewById<RecyclerView>(R.id.rvAboutList)
        // Rows in adapter order; the two web rows are recognized by an https extra rather than by
        // a fixed key.
        val rows = listOf("联系我们", "隐私政策", "用户协议", "个人信息收集清单")
        assertEquals(rows.size, rv.adapter!!.itemCount)
        rows.forEachIndexed { i, name ->
            val row = row(rv, i)
            assertEquals(name, row.findViewById<TextView>(R.id.tvName).text.toString())
            row.performClick()
            val next = shadowOf(about).nextStartedActivity
            when (name) {
                "联系我们" -> assertEquals(ContactUsActivity::class.java.name, next.component!!.className)
                "个人信息收集清单" -> assertEquals(PersonalActivity::class.java.name, next.component!!.className)
                else -> {
                    assertEquals(WebViewActivity::class.java.name, next.component!!.className)
                    // Any extra whose string form starts with https counts, whatever key the
                    // screen uses.
                    assertTrue(next.extras!!.keySet().any { next.extras!!.get(it).toString().startsWith("https://") })
                }
            }
        }
        // two taps on the logo say nothing, the third within a second shows the channel
        ShadowToast.reset()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) // the device has been up a while
        val logo = about.findViewById<View>(R.id.ivimg)
        // Two taps with no clock advance show no toast; the third, also with no advance, falls
        // within one second of the first and must show the channel.
        logo.performClick(); logo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(lastToast())
        logo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the prefix is fixed; the channel after it may be any non-empty text.
        assertTrue(lastToast()!!.matches(Regex("当前渠道:.+")))
    }

    @Test
    fun contactUsDialsHotlineCopiesItWithoutDialerAndCopiesEmailAfterConsent() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        val contact = Robolectric.buildActivity(ContactUsActivity::class.java).setup().get()
        val rv = contact.findViewById<RecyclerView>(R.id.rvList)
        assertEquals(listOf("客服热线", "客服时间", "电子邮箱"),
            (0..2).map { row(rv, it).findViewById<TextView>(R.id.tvName).text.toString() })
        // The hotline value must be tappable, and is kept to compare with the clipboard once there
        // is no dialer.
        val hotline = tappable(row(rv, 0).findViewById<TextView>(R.id.tvValue)).text.toString()
        val email = row(rv, 2).findViewById<TextView>(R.id.tvValue).text.toString()
        assertTrue(email.contains("@"))

        row(rv, 0).performClick()
        val dial = shadowOf(contact).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel", dial.data!!.scheme)
        row(rv, 1).performClick()
        // The service-hours row starts nothing.
        assertNull(shadowOf(contact).nextStartedActivity)

        row(rv, 2).performClick()
        // Consent may already have been given earlier in the sandbox, so the dialog is tapped only
        // if shown.
        agreeIfAsked(contact)
        assertEquals(email, clipText())
        assertEquals("复制成功", lastToast())

        // no dialer on the device: the hotline shown is copied instead
        shadowOf(app).checkActivities(true)
        row(rv, 0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(hotline, clipText())
        assertEquals("无法直接调用拨打电话,已复制号码", lastToast())
    }

    @Test
    fun complaintNeedsLoginThenPicksPreviewsDeletesUploadsAndSubmits() {
        Stub.server
        // Logged out, so the complaint row is routed through LoginActivity.
        UserInfoManager.getInstance().clearUserInfo()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.action_my
        val mine = main.supportFragmentManager.findFragmentByTag("my")!!
        waitFor { mine.isVisible }
        val menu = mine.requireView().findViewById<RecyclerView>(R.id.rvMineList)
        // Found by its label rather than a fixed position, checking each row in turn.
        val complain = (0 until menu.adapter!!.itemCount).first { i ->
            row(menu, i).findViewById<TextView>(R.id.tvName)?.text?.toString() == "我要投诉"
        }
        row(menu, complain).performClick()
        val gate = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, gate.component!!.className)
        // The login intent names ComplaintActivity as its target.
        assertEquals(ComplaintActivity::class.java.name, gate.getStringExtra("targetActivity"))

        val userid = loginBySms()
        row(menu, complain).performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(ComplaintActivity::class.java.name, open.component!!.className)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Built from the intent the mine tab started, so the screen sees the same extras; reading
        // storage is granted first.
        val screen = Robolectric.buildActivity(ComplaintActivity::class.java, open).setup().get()
        val rv = screen.findViewById<RecyclerView>(R.id.rvImg)
        assertEquals(1, rv.adapter!!.itemCount) // only the "+" cell
        assertEquals(listOf("添加图片"), shownTexts(row(rv, 0))) // its word, and no 删除

        // "+" opens the gallery; the picked images come back through PictureSelector's result listener
        later()
        // The gallery is a PictureSelector activity; only its class name is checked, and the pick
        // is then fed in without it.
        row(rv, 0).performClick()
        assertTrue(shadowOf(screen).nextStartedActivity.component!!.className.contains("PictureSelector"))
        // Three 40x40 PNGs in different solid colours, so each upload can be matched by its bytes.
        val files = listOf(Color.RED, Color.GREEN, Color.BLUE).mapIndexed { i, c -> png("complaint$i.png", c) }
        val picked = ArrayList(files.map { f -> LocalMedia().apply { path = f.path; realPath = f.path; mimeType = "image/png" } })
        // The pick goes in through the result listener held in the selector config, as the gallery
        // would deliver it.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(picked)
        shadowOf(Looper.getMainLooper()).idle()
        // Three images fill the grid, so the add cell is dropped and the count stays at three.
        assertEquals(3, rv.adapter!!.itemCount) // full: no "+" cell

        later()
        // With the grid full, tapping an image must open the gallery too.
        row(rv, 0).performClick()
        assertTrue(shadowOf(screen).nextStartedActivity.component!!.className.contains("PictureSelector"))
        // Deleting the middle image leaves the first and third and brings back the add cell at the
        // end.
        row(rv, 1).findViewById<View>(R.id.iv_del).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, rv.adapter!!.itemCount) // two images and the "+" cell again
        assertEquals(listOf(listOf("删除"), listOf("删除"), listOf("添加图片")), (0..2).map { shownTexts(row(rv, it)) })

        // content and contact are both required
        val submit = screen.findViewById<View>(R.id.btSubmit)
        submit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Content is checked before contact, and the complaints check below shows neither missing
        // field sends anything to the server.
        assertEquals("请输入举报内容", lastToast())
        screen.findViewById<EditText>(R.id.etContent).setText("提词速度设置无效")
        submit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请输入您的联系方式", lastToast())
        assertTrue(Stub.server.complaints().none { it.get("userid").asString == userid })

        screen.findViewById<EditText>(R.id.etTelContent).setText("13900001111")
        submit.performClick()
        // The complaint is matched by this login's userid, so entries from other tests are
        // ignored.
        waitFor { Stub.server.complaints().any { it.get("userid").asString == userid } }
        val sent = Stub.server.complaints().first { it.get("userid").asString == userid }
        assertEquals("提词速度设置无效", sent.get("advice").asString)
        assertEquals("13900001111", sent.get("contact").asString)
        // Image URLs arrive joined by CRLF in one field; each is fetched and compared byte for
        // byte with files 0 and 2, in order.
        val urls = sent.get("url").asString.split("\r\n")
        assertEquals(listOf(files[0], files[2]).map { it.readBytes().toList() }, urls.map { URL(it).readBytes().toList() })
        waitFor { lastToast() == "反馈已提交" }
    }

    @Test
    fun weChatServiceShowsSavesAndSharesTheServerQrAndOpensOnlineServiceOnlyAfterLogin() {
        Stub.server
        UserInfoManager.getInstance().clearUserInfo()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The service screen is started only once the channel list has arrived.
        waitFor { MainActivity.customerServiceChannelList != null } // GrayControl c=1017 names the channels
        main.startWeChatServiceActivity()
        // The service screen is built from the intent that startWeChatServiceActivity started.
        val screen = Robolectric.buildActivity(WeChatServiceActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val qr = screen.findViewById<ImageView>(R.id.qr_iv)
        val placeholder = qr.drawable
        // The QR view starts with a placeholder drawable; the wait ends when a bitmap replaces it.
        waitFor { qr.drawable !== placeholder && qr.drawable is BitmapDrawable }
        // The bitmap is checked by decoding its QR content, not by comparing pixels.
        assertEquals("AI提词器_安卓_", decodeQr((qr.drawable as BitmapDrawable).bitmap))

        screen.findViewById<View>(R.id.save_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("已保存到相册", lastToast())
        // The save is checked through the shadow resolver's recorded inserts: the last one must
        // target external images with a PNG type.
        val insert = shadowOf(app.contentResolver).insertStatements.last()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("image/png", insert.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))

        // no WeChat here: the share ends in the stand-in's onError and the loading goes away
        screen.findViewById<View>(R.id.wx_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The share's loading text must disappear after the failed share.
        waitFor { findText(screen.window.decorView, "分享中...") == null }

        val online = screen.findViewById<View>(R.id.m_contact_tv)
        // Online service is shown before login; tapping it while logged out gives a toast and
        // opens LoginActivity.
        assertTrue(online.isShown)
        online.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("您尚未登录,请先登录!", lastToast())
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        loginBySms()
        online.performClick()
        // Once logged in, the wait dialog must close without starting any activity from this
        // screen.
        waitFor { findText(screen.window.decorView, "请稍等...") == null }
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    private fun row(rv: RecyclerView, position: Int): View {
        // Scrolls first because RecyclerView binds only rows near the viewport; idling lays them
        // out so the holder exists.
        rv.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** PictureSelector ignores a second open within 600 ms. */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Null when the clipboard holds no clip.
     */
    private fun clipText() = app.getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text?.toString()

    /** The clipboard consent dialog (asked until agreed once). */
    private fun agreeIfAsked(activity: Activity) {
        // Idles first, so a dialog posted by the click exists before it is searched for.
        shadowOf(Looper.getMainLooper()).idle()
        findText(activity.window.decorView, "同意")?.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun png(name: String, color: Int): File {
        val file = File(app.cacheDir, name)
        // A 40x40 bitmap filled with one colour and written as PNG, which ignores the quality
        // argument because it is lossless.
        val bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * Copies the pixels row by row into an int array and runs ZXing's QR reader over a hybrid
     * binarizer; decode throws if it finds no code.
     */
    private fun decodeQr(bmp: Bitmap): String {
        val pixels = IntArray(bmp.width * bmp.height)
        bmp.getPixels(pixels, 0, bmp.width, 0, 0, bmp.width, bmp.height)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, pixels)))).text
    }
}
