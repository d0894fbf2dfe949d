/*
 * Drives the AI writing screens under Robolectric and checks what each one hands onward. The form
 * tests fill the script-lines form, or a tool page reached through MainActivity's tools tab, then
 * submit and read the ParamsInfos carried by the next started activity. The result tests build
 * AITextResultActivity from an intent captured by resultIntent, then advance the main looper until
 * the streamed text is shown. Robolectric's nextStartedActivity removes the intent it returns, so
 * each check sees only what was started since the previous read.
 */
package com.lanvibex.teleprnmpter

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanvibex.teleprnmpter.base.BaseActivity
import com.lanvibex.teleprnmpter.db.DialogDatabaseHelper
import com.lanvibex.teleprnmpter.http.other.UserInfoManager
import com.lanvibex.teleprnmpter.mvp.model.bean.ParamsInfos
import com.lanvibex.teleprnmpter.ui.activity.AITextActivity
import com.lanvibex.teleprnmpter.ui.activity.AITextResultActivity
import com.lanvibex.teleprnmpter.ui.activity.CommonTextProcessingActivity
import com.lanvibex.teleprnmpter.ui.activity.FloatingWindowActivity
import com.lanvibex.teleprnmpter.ui.activity.LoginActivity
import com.lanvibex.teleprnmpter.ui.activity.MainActivity
import com.lanvibex.teleprnmpter.ui.activity.MemberCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J13 AI script lines, J14 AI text tools, J15 AI result (stream, quota, login, copy, use). */
@RunWith(RobolectricTestRunner::class)
class AiWritingTest {
    /**
     * A getter, not a stored value, so each use asks RuntimeEnvironment for the application of the
     * test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun scriptLinesFormSendsThemeContentAndWordCountToResult() {
        Stub.server
        val form = Robolectric.buildActivity(AITextActivity::class.java, Intent(app, AITextActivity::class.java)).setup().get()
        loginByThirdParty(form)
        form.findViewById<EditText>(R.id.etTitle).setText("毕业季")
        form.findViewById<EditText>(R.id.etAIContent).setText("感谢同学")
        // "感谢同学" is four characters, so the counter reads 4 against the form's cap of 300.
        assertEquals("4/300", form.findViewById<TextView>(R.id.tvContentCount).text.toString())
        assertNoCrossing(form.window.decorView)
        // Checking the 500 button makes "500" the last of the five conditions: theme, content, two
        // "自动" slots, then word count.
        tappable(form.findViewById<RadioButton>(R.id.rb_count_500)).performClick()
        form.findViewById<View>(R.id.btSubmit).performClick()

        val next = shadowOf(form).nextStartedActivity
        assertEquals(AITextResultActivity::class.java.name, next.component!!.className)
        assertEquals("AI写台词", next.getStringExtra(AITextResultActivity.PAGE_ANEM))
        val params = next.getSerializableExtra(AITextResultActivity.PARAMS_INFOS) as ParamsInfos
        assertEquals(11001, params.promptId)
        assertEquals(listOf("毕业季", "感谢同学", "自动", "自动", "500"), params.conditions)
        // The form finishes itself once it has handed off to the result screen.
        assertTrue(form.isFinishing)
    }

    @Test
    fun scriptLinesFormNeedsLoginAndThemeAndCapsContent() {
        Stub.server
        // With the stored user cleared, the first submit goes to LoginActivity instead of the
        // result screen.
        UserInfoManager.getInstance().clearUserInfo()
        val form = Robolectric.buildActivity(AITextActivity::class.java, Intent(app, AITextActivity::class.java)).setup().get()
        form.findViewById<EditText>(R.id.etTitle).setText("主题")
        form.findViewById<View>(R.id.btSubmit).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(form).nextStartedActivity.component!!.className)

        loginByThirdParty(form)
        form.findViewById<EditText>(R.id.etTitle).setText("")
        form.findViewById<View>(R.id.btSubmit).performClick()
        // The Login intent was already taken off the queue above, so null here means the empty
        // theme started nothing and only showed the toast.
        assertNull(shadowOf(form).nextStartedActivity)
        assertEquals("请输入创作主题", lastToast())

        val content = form.findViewById<EditText>(R.id.etAIContent)
        content.setText("字".repeat(350))
        // 350 characters typed, 300 kept: the field cuts input at its cap, and the counter follows
        // the kept length.
        assertEquals(300, content.text.length)
        assertEquals("300/300", form.findViewById<TextView>(R.id.tvContentCount).text.toString())
        form.findViewById<View>(R.id.ivClear).performClick()
        // ivClear empties the content field, which brings the counter back to 0/300.
        assertEquals("0/300", form.findViewById<TextView>(R.id.tvContentCount).text.toString())
        // the first word-count button is checked at start: "300字" gives "300"
        form.findViewById<EditText>(R.id.etTitle).setText("主题")
        form.findViewById<View>(R.id.btSubmit).performClick()
        val params = shadowOf(form).nextStartedActivity.getSerializableExtra(AITextResultActivity.PARAMS_INFOS) as ParamsInfos
        // Index 4 is the word-count slot of the five-item condition list.
        assertEquals("300", params.conditions!![4])
    }

    @Test
    fun toolPageFromToolsTabSendsItsFieldsToResult() {
        Stub.server
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        loginByThirdParty(main)
        // openTool goes through the tools tab, so the page's title, button text and limits come
        // from the tool picked by name.
        val page = openTool(main, "AI扩写")
        assertEquals("开始扩写", page.findViewById<TextView>(R.id.btSubmit).text.toString())
        page.findViewById<EditText>(R.id.etContent).setText("春天来了")
        // Four characters against this page's cap of 500, not the 300 of the script-lines form.
        assertEquals("4/500", page.findViewById<TextView>(R.id.tvContentCount).text.toString())
        page.findViewById<EditText>(R.id.etTextCount).setText("300")
        page.findViewById<View>(R.id.btSubmit).performClick()

        val next = shadowOf(page).nextStartedActivity
        assertEquals(AITextResultActivity::class.java.name, next.component!!.className)
        assertEquals("AI扩写", next.getStringExtra(AITextResultActivity.PAGE_ANEM))
        val params = next.getSerializableExtra(AITextResultActivity.PARAMS_INFOS) as ParamsInfos
        assertEquals(11194, params.promptId)
        // This tool sends two conditions, word count before content, unlike the five-slot list of
        // the script-lines form.
        assertEquals(listOf("300", "春天来了"), params.conditions)
    }

    @Test
    fun eachToolPageHasItsOwnFieldsLimitsAndRequest() {
        Stub.server
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        loginByThirdParty(main)
        // AI文案: an empty word count is the hinted 800, the picked style goes first
        var page = openTool(main, "AI文案")
        page.findViewById<View>(R.id.btSubmit).performClick()
        // With no content, submit shows this toast.
        assertEquals("请输入内容", lastToast())
        page.findViewById<EditText>(R.id.etContent).setText("在一起")
        page.findViewById<View>(R.id.btSubmit).performClick()
        // No style picked gives "" in the first slot, and the empty count falls back to the hinted
        // "800".
        assertEquals(listOf("", "在一起", "自动", "自动", "800"),
            (shadowOf(page).nextStartedActivity.getSerializableExtra(AITextResultActivity.PARAMS_INFOS) as ParamsInfos).conditions)
        val count = page.findViewById<EditText>(R.id.etTextCount)
        count.setText("5000")
        // 5000 typed, "2000" shown: the page clamps the word count to its maximum.
        assertEquals("2000", count.text.toString())
        val tags = page.findViewById<RecyclerView>(R.id.rvTagList)
        // Measuring and laying out the tag list creates its child views; without it
        // findViewHolderForAdapterPosition returns null and the !! fails.
        tags.measure(0, 0); tags.layout(0, 0, 1000, 1000)
        tags.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        page.findViewById<View>(R.id.btSubmit).performClick()
        var next = shadowOf(page).nextStartedActivity
        assertEquals("AI文案", next.getStringExtra(AITextResultActivity.PAGE_ANEM))
        // The tag at position 1 fills the first slot; the count stays at the clamped 2000.
        assertEquals(listOf("恋爱指导", "在一起", "自动", "自动", "2000"),
            (next.getSerializableExtra(AITextResultActivity.PARAMS_INFOS) as ParamsInfos).conditions)

        // AI伪原创: no word count, 2000 characters, the text itself is sent
        page = openTool(main, "AI伪原创")
        // INVISIBLE, not GONE, so the hidden count field still keeps its place in the layout.
        assertEquals(View.INVISIBLE, page.findViewById<View>(R.id.etTextCount).visibility)
        val content = page.findViewById<EditText>(R.id.etContent)
        // 2100 typed, 2000 kept, and the kept text travels in params.content rather than in
        // conditions.
        content.setText("文".repeat(2100))
        assertEquals("2000/2000", page.findViewById<TextView>(R.id.tvContentCount).text.toString())
        page.findViewById<View>(R.id.btSubmit).performClick()
        next = shadowOf(page).nextStartedActivity
        var params = next.getSerializableExtra(AITextResultActivity.PARAMS_INFOS) as ParamsInfos
        assertEquals("AI伪原创", next.getStringExtra(AITextResultActivity.PAGE_ANEM))
        assertEquals("文".repeat(2000), params.content)
        // changeType is a string: "2" for this tool and "1" for AI润色 below.
        assertEquals("2", params.changeType)

        // AI润色: 500 characters, changeType 1; AI缩写: word count first
        page = openTool(main, "AI润色")
        // 600 typed against a cap of 500.
        page.findViewById<EditText>(R.id.etContent).setText("润".repeat(600))
        assertEquals("500/500", page.findViewById<TextView>(R.id.tvContentCount).text.toString())
        page.findViewById<View>(R.id.btSubmit).performClick()
        params = shadowOf(page).nextStartedActivity.getSerializableExtra(AITextResultActivity.PARAMS_INFOS) as ParamsInfos
        assertEquals("1", params.changeType)
        page = openTool(main, "AI缩写")
        page.findViewById<EditText>(R.id.etContent).setText("长文")
        page.findViewById<EditText>(R.id.etTextCount).setText("50")
        page.findViewById<View>(R.id.btSubmit).performClick()
        params = shadowOf(page).nextStartedActivity.getSerializableExtra(AITextResultActivity.PARAMS_INFOS) as ParamsInfos
        // Same two-slot order as AI扩写: count "50" first, then the content.
        assertEquals(11199, params.promptId)
        assertEquals(listOf("50", "长文"), params.conditions)
    }

    @Test
    fun resultStreamsAnswerThenCopyAndUseOpenFloatingSettings() {
        val result = Robolectric.buildActivity(AITextResultActivity::class.java, resultIntent("早安")).setup().get()
        val shown = result.binding.tvAIResult.textView
        // The theme and the form's defaults, joined by full-width commas as "早安，自动，自动，300", appear
        // twice in the text the screen must end up showing.
        val expected = "关于「早安，自动，自动，300」：早安，自动，自动，300，值得和大家分享。"
        // Polls until the whole answer is shown; a partly streamed text never equals it.
        typeUntil { shown.text.toString() == expected }

        result.findViewById<View>(R.id.btCopy).performClick()
        // Copying goes through a dialog; the clipboard is checked only after "同意" is clicked.
        clickDialogButton(result, "同意")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(expected, clipboard.primaryClip!!.getItemAt(0).text.toString())

        result.findViewById<View>(R.id.btUse).performClick()
        var next: Intent? = null
        // btUse does not start the next screen at once, so waitFor polls until an intent is
        // queued.
        waitFor { next = shadowOf(result).nextStartedActivity; next != null }
        assertEquals(FloatingWindowActivity::class.java.name, next!!.component!!.className)
        // The "id" extra names the dialog row holding the answer; -1 is the getLongExtra default
        // when the extra is absent.
        assertEquals(expected, DialogDatabaseHelper.getInstance().getDialogById(next!!.getLongExtra("id", -1))!!.content)
        assertTrue(result.isFinishing)
    }

    @Test
    fun resultSendsUsedUpQuotaToMemberCentreAndUnknownUserToLogin() {
        val intent = resultIntent("晚安")
        // 3 free streams for a non-member; the 4th answers "次数已用完"
        repeat(3) {
            val free = Robolectric.buildActivity(AITextResultActivity::class.java, intent).setup()
            typeUntil { free.get().binding.tvAIResult.textView.text.endsWith("分享。") }
            // Each screen is run down to destroy once its answer ends with "分享。", before the next
            // one is built.
            free.pause().stop().destroy()
        }
        val used = Robolectric.buildActivity(AITextResultActivity::class.java, intent).setup().get()
        var next: Intent? = null
        // The fourth screen leaves for MemberCenterActivity and finishes itself.
        waitFor { next = shadowOf(used).nextStartedActivity; next != null }
        assertEquals(MemberCenterActivity::class.java.name, next!!.component!!.className)
        assertTrue(used.isFinishing)

        // With the user cleared, the same intent leads to LoginActivity instead.
        UserInfoManager.getInstance().clearUserInfo()
        val unknown = Robolectric.buildActivity(AITextResultActivity::class.java, intent).setup().get()
        // Reset so the wait below cannot pass on the earlier intent.
        next = null
        waitFor { next = shadowOf(unknown).nextStartedActivity; next != null }
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
        assertTrue(unknown.isFinishing)
    }

    @Test
    fun refusedThemeShowsTheServersContentAndBlockedWords() {
        val result = Robolectric.buildActivity(AITextResultActivity::class.java, resultIntent("赌博攻略")).setup().get()
        // The refused text ends with the blocked words in brackets, after the fixed refusal
        // sentence.
        typeUntil { result.binding.tvAIResult.textView.text.toString() == "您输入的内容不符合规范，请修改后重试。敏感词为:[赌博]" }
        // Reads BaseActivity's private mCustomDialog by reflection; null means the refusal opened
        // no dialog.
        assertNull(BaseActivity::class.java.getDeclaredField("mCustomDialog").apply { isAccessible = true }.get(result))
    }

    /** A logged-in user submits [theme] on the AI script-lines form; the result screen's intent that it sends. */
    private fun resultIntent(theme: String): Intent {
        Stub.server
        val form = Robolectric.buildActivity(AITextActivity::class.java, Intent(app, AITextActivity::class.java)).setup().get()
        loginByThirdParty(form)
        form.findViewById<EditText>(R.id.etTitle).setText(theme)
        form.findViewById<View>(R.id.btSubmit).performClick()
        // The form is left alive; only the intent it queued is returned.
        return shadowOf(form).nextStartedActivity
    }

    /** Taps the tool on the tools tab and opens the page the app starts for it. */
    private fun openTool(main: MainActivity, name: String): CommonTextProcessingActivity {
        // Setting selectedItemId switches tabs as a tap on the bottom bar would.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.action_tool
        val fragment = main.supportFragmentManager.findFragmentByTag("tool")!!
        // The tab switch is not applied at once, so wait until the "tool" fragment is shown before
        // reading its view.
        waitFor { fragment.isVisible }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvList)
        // A 3000-pixel-tall layout gives every tool row a view holder; a row outside it would give
        // null and fail on the !!.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        // first throws NoSuchElementException if no row's tvToolName equals name.
        val position = (0 until list.adapter!!.itemCount).first {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvToolName).text.toString() == name
        }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        // The tool page is built from the exact intent the tools tab started, extras included.
        return Robolectric.buildActivity(CommonTextProcessingActivity::class.java, intent).setup().get()
    }

    private fun typeUntil(done: () -> Boolean) {
        // A 20 s real-time deadline; each pass advances the main looper by 100 ms of Robolectric
        // time, then sleeps 10 ms of real time so other threads get time to post their results.
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
