/*
 * Configures MySdk with an adUrl on Stub.server, sends RetainManager2 events and checks the JSON
 * each one arrives as. Recorded events accumulate on the server across tests, so every check
 * indexes from the count taken before sending. report turns the listener callback into a string
 * and waits for it, so each event is recorded before the next is sent.
 */
package com.lanvibex.teleprnmpter

import com.fenvero.common.MySdk
import com.fenvero.common.bean.BaseConfig
import com.fenvero.common.report.BizRetainEventRequest
import com.fenvero.common.report.RetainManager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J35: MySdk configured with the stand-in's ad URL; RetainManager2 events arrive there. */
@RunWith(RobolectricTestRunner::class)
class AttributionTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun eventsArriveAtTheConfiguredAdUrlWithConfigFields() {
        val config = BaseConfig().apply {
            adUrl = Stub.server.base() + "ad/event"
            appid = "aitcq"; userid = "10001"; deviceid = "dev-1"; version = "1.0"; trackId = "track-9"
            // androidid is set through a setter; the other fields are plain properties.
            setAndroidid("android-1")
        }
        MySdk.getInstance().init("root", config)
        val before = Stub.server.events().size
        // requestActive arrives as event type "0" with no value field.
        assertEquals("ok", report { RetainManager2.getInstance().requestActive(app, it) })
        var event = Stub.server.events()[before]
        assertEquals("eventCall", event["cmd"].asString)
        assertEquals("aitcq", event["appid"].asString)
        assertEquals("track-9", event.getAsJsonObject("vendor")["trackid"].asString)
        val base = event.getAsJsonObject("base")
        assertEquals("10001", base["userid"].asString)
        assertEquals("dev-1", base["deviceid"].asString)
        assertEquals("android-1", base["androidid"].asString)
        // 32 characters is the length of an MD5 digest written in hex.
        assertEquals(32, base["androididmd5"].asString.length)
        assertEquals("0", event.getAsJsonObject("event")["type"].asString)
        assertFalse(event.getAsJsonObject("event").has("value"))

        // The pay-order event, type "4", carries the fee, trade number and product id as passed.
        assertEquals("ok", report { RetainManager2.getInstance().requestPayOrder(app, "18.00", "T123", "vip_month", it) })
        event = Stub.server.events()[before + 1]
        val order = event.getAsJsonObject("event")
        assertEquals("4", order["type"].asString)
        assertEquals("18.00", order["value"].asString)
        assertEquals("T123", order["out_trade_no"].asString)
        assertEquals("vip_month", order["product_id"].asString)
        // the pay event then sends the fee stored by the order
        assertEquals("ok", report { RetainManager2.getInstance().requestPay(app, it) })
        // before + 2 is the third event since the count was taken.
        val pay = Stub.server.events()[before + 2].getAsJsonObject("event")
        assertEquals("2", pay["type"].asString)
        assertEquals("18.00", pay["value"].asString)
        assertEquals("T123", pay["out_trade_no"].asString)
    }

    @Test
    fun unreachableAdUrlReportsFailure() {
        // A path the server does not serve, so the listener must report failure.
        MySdk.getInstance().init("root", BaseConfig().apply { adUrl = Stub.server.base() + "no/such/path" })
        val before = Stub.server.events().size
        assertTrue(report { RetainManager2.getInstance().requestRegister(app, it) }.startsWith("failed"))
        // Count unchanged: the failed request added no recorded event.
        assertEquals(before, Stub.server.events().size)
    }

    /** Runs one event request and returns "ok" or "failed: <message>". */
    private fun report(send: (BizRetainEventRequest.BizRetainEventListener) -> Unit): String {
        // Set by whichever callback runs; waitFor polls until it is.
        var outcome: String? = null
        send(object : BizRetainEventRequest.BizRetainEventListener {
            override fun onSuccess(msg: String) { outcome = "ok" }
            override fun onFailed(msg: String?) { outcome = "failed: $msg" }
        })
        waitFor { outcome != null }
        return outcome!!
    }
}
