/*
 * Opens the personal-info list, clicks items in its three lists and checks that each click starts
 * Personal2Activity with type 0 to 3. It then opens each detail screen and checks its row names,
 * its expanded content and the counts. rowAt and expand scroll to a row and read its view again
 * after each click, because the list rebinds its rows and a view held from before may show stale
 * state.
 */
package com.lanvibex.teleprnmpter

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.lanvibex.teleprnmpter.ui.activity.BillsActivity
import com.lanvibex.teleprnmpter.ui.personal.Personal2Activity
import com.lanvibex.teleprnmpter.ui.personal.PersonalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J32: the personal-info collection list and its detail rows by type, with counts. */
@RunWith(RobolectricTestRunner::class)
class PersonalInfoTest {
    /**
     * A getter, so it always returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun listOpensEachTypeWhoseRowsExpandToPurposeSceneAndCount() {
        Stub.server
        loginBySms()
        // Built with no intent of its own, then set up through resume.
        val list = Robolectric.buildActivity(PersonalActivity::class.java).setup().get()
        // basic info -> type 0, the two usage rows -> 1 and 2, device info -> 3
        val types = listOf(R.id.m_personal_lv to 0, R.id.m_use_lv to 0, R.id.m_use_lv to 1, R.id.m_device_lv to 0).map { (id, i) ->
            shadowOf(list.findViewById<ListView>(id)).performItemClick(i)
            shadowOf(list).nextStartedActivity
        }
        assertEquals(listOf(0, 1, 2, 3), types.map { it.getIntExtra("type", -1) })
        assertTrue(types.all { it.component!!.className == Personal2Activity::class.java.name })

        // type 0: the SMS login just made is counted under 手机号
        val basic = open(types[0])
        assertEquals("用户基本信息", basic.findViewById<TextView>(R.id.m_name_tv).text.toString())
        assertEquals(listOf("手机号", "第三方登录账号"), names(basic))
        val phoneRow = expand(basic, 0)
        assertTrue(phoneRow.findViewById<View>(R.id.layout).isShown)
        // The resource is formatted with 1: the one SMS login made above.
        assertEquals(app.getString(R.string.收集情况, 1), phoneRow.findViewById<TextView>(R.id.m_collect_num_tv).text.toString())
        // opening the other row closes this one
        expand(basic, 1)
        // Row 0 is read again rather than reused from phoneRow, because the click rebound the
        // rows.
        assertFalse(rowAt(basic, 0).findViewById<View>(R.id.layout).isShown)

        // type 1: the order row hides the count and its 点击查看 opens the bills
        val use = open(types[1])
        assertEquals(listOf("订单信息"), names(use))
        val order = expand(use, 0)
        assertEquals(View.GONE, order.findViewById<View>(R.id.m_collect_num_tv).visibility)
        order.findViewById<View>(R.id.m_look_tv).performClick()
        assertEquals(BillsActivity::class.java.name, shadowOf(use).nextStartedActivity.component!!.className)

        assertEquals(listOf("设备剪切板内容读取"), names(open(types[2])))
        val device = open(types[3])
        // The device type has 10 rows, so row 9 is the last and has to be scrolled into view
        // before it can expand.
        assertEquals(10, names(device).size)
        assertTrue(expand(device, 9).findViewById<TextView>(R.id.m_collect_num_tv).text.startsWith("收集情况"))
    }

    private fun open(intent: Intent) = Robolectric.buildActivity(Personal2Activity::class.java, intent).setup().get()

    /**
     * Detail screens reuse the id m_personal_lv for their own list.
     */
    private fun lv(screen: Personal2Activity) = screen.findViewById<ListView>(R.id.m_personal_lv)

    private fun names(screen: Personal2Activity) =
        (0 until lv(screen).adapter.count).map { lv(screen).adapter.getItem(it).toString() }

    /**
     * setSelection scrolls the list, and idling lets layout finish. A ListView has children only
     * for visible rows, so the index is taken relative to firstVisiblePosition. For example, row 9
     * with first visible 6 is child 3.
     */
    private fun rowAt(screen: Personal2Activity, position: Int): View {
        val lv = lv(screen)
        lv.setSelection(position)
        shadowOf(Looper.getMainLooper()).idle()
        return lv.getChildAt(position - lv.firstVisiblePosition)
    }

    /** Taps the row header; the rebound row is returned. */
    private fun expand(screen: Personal2Activity, position: Int): View {
        rowAt(screen, position).findViewById<View>(R.id.m_info_ll).performClick()
        return rowAt(screen, position)
    }

}
