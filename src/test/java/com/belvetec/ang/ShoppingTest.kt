/*
 * Tests ShoppingActivity against the stub server. It covers plan cards and prices built from the
 * plan list, the login and cycle checks before buying, and an order that opens the pay sheet. That
 * sheet counts down and polls checkOrder until an answer ends it. pass() moves the main looper's
 * clock while network calls run on real threads. payAnswers() must be installed before open() so
 * that every poll goes through it.
 */
package com.belvetec.ang

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvetec.ang.ui.LoginActivity
import com.belvetec.ang.ui.ShoppingActivity
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubserver.StubServers

class ShoppingTest : AppTest() {
    lateinit var shop: ShoppingActivity
    val rv get() = shop.findViewById<RecyclerView>(R.id.rv)!!
    fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    fun open() {
        shop = launch()
        // The stub offers three plans, so a count of 3 means the fetch has finished and the list
        // is filled.
        waitFor("plans") { rv.adapter!!.itemCount == 3 }
    }

    /** Test-only payment answers for checkOrder; everything else goes to the stand-in. */
    fun payAnswers(msg: String, code: Int): MutableList<String> {
        val checks = mutableListOf<String>()
        // Replaces the server's dispatcher. checkOrder calls are recorded and answered with the
        // given code and msg, and every other path still goes to the stub's own dispatch. The
        // returned list fills as polls arrive.
        stub.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.startsWith("/checkOrder")) {
                    checks += request.path!!
                    StubServers.reply(200, JSONObject().put("code", code).put("msg", msg))
                } else stub.dispatch(request)
        }
        return checks
    }

    /** Lets the seconds pass on the screen's clock, with real time for the server to answer. */
    fun pass(seconds: Long) {
        // The sleep gives a pending HTTP call time to finish before idleFor runs the main-looper
        // tasks due within the given seconds.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    fun order() {
        // cy1 of the first card is the first plan's monthly cycle: 3000 in the plan list, shown as
        // ¥30.00.
        row(rv, 0).findViewById<View>(R.id.cy1).performClick()
        shop.findViewById<TextView>(R.id.btn_buy)!!.performClick()
        waitFor("pay sheet") { shop.qrSheetShowing }
    }

    @Test
    fun plansBecomeCardsWithCyclesInYuan() {
        loggedIn()
        open()
        val plat = row(rv, 0)
        assertEquals("白金会员", text(plat, R.id.tv_tier_name))
        assertEquals("500G · 5设备", text(plat, R.id.tv_tier_tag))
        assertEquals(View.VISIBLE, plat.findViewById<View>(R.id.tv_ribbon).visibility)
        assertEquals(listOf("月付", "季付", "半年付", "年付 · 最划算"), listOf(1, 2, 3, 4).map {
            text(plat, shop.resources.getIdentifier("cy${it}_duration", "id", shop.packageName))
        })
        assertEquals("¥30.00", text(plat, R.id.cy1_price))
        assertEquals(View.GONE, plat.findViewById<View>(R.id.cy1_save).visibility)
        // Prices are in hundredths of a yuan, and savings compare a cycle with buying monthly.
        // Quarter: 8000 against 3×3000 = 9000 gives 11%. Year: 28000 against 12×3000 = 36000 gives
        // 22%.
        assertEquals("省11%", text(plat, R.id.cy2_save))
        assertEquals("省22%", text(plat, R.id.cy4_save))

        val gold = row(rv, 1)
        assertEquals(View.GONE, gold.findViewById<View>(R.id.tv_ribbon).visibility)
        // The gold plan has no half-year price, so its cycles close up: the year cycle sits in
        // slot 3 and slot 4 is hidden.
        assertEquals("年付 · 最划算", text(gold, R.id.cy3_duration))
        assertEquals(View.INVISIBLE, gold.findViewById<View>(R.id.cy4).visibility)
        assertEquals(View.INVISIBLE, row(rv, 2).findViewById<View>(R.id.cy2).visibility)
        assertEquals(ShoppingActivity.Tier.STANDARD, ShoppingActivity.tierOf("标准会员"))
        assertEquals(ShoppingActivity.Tier.GOLD, ShoppingActivity.tierOf("Gold Plan"))

        row(rv, 1).findViewById<View>(R.id.cy2).performClick()
        assertEquals("黄金会员 · 季付", shop.findViewById<TextView>(R.id.tv_selected_label)!!.text)
        assertEquals("¥54.00", shop.findViewById<TextView>(R.id.tv_selected_price)!!.text)
    }

    @Test
    fun buyNeedsLoginAndAPickedCycle() {
        shop = launch()
        shop.findViewById<TextView>(R.id.btn_buy)!!.performClick()
        assertTrue(dialogTexts().contains("登录后才能购买套餐。"))
        dialog().findViewById<Button>(R.id.btnLogin).performClick()
        assertEquals(LoginActivity::class.java.name, next(shop)!!.component!!.className)

        loggedIn()
        open()
        shop.findViewById<TextView>(R.id.btn_buy)!!.performClick()
        assertEquals("请先选择套餐和周期", toast())
        // stub.orders fills only on /user/order/save, so an empty map means no order was sent.
        assertTrue(stub.orders.isEmpty())
    }

    @Test
    fun anOrderOpensThePaySheetWithAmountAndCountdown() {
        loggedIn()
        open()
        order()
        val sheet = shop.qrSheet!!
        fun sheetText(id: Int) = sheet.findViewById<TextView>(id)!!.text.toString()
        assertEquals("¥30.00", sheetText(R.id.tvAmount))
        assertNotNull(sheet.findViewById<android.widget.ImageView>(R.id.ivQr)!!.drawable)
        assertEquals(1, stub.payOrders.size)
        // The screen keeps the payment server's orderId, not the panel's trade number.
        assertEquals(shop.lastOrderId, stub.payOrders.keys.single())

        // 21 steps make 61 seconds. With the 5-minute timeOut from createOrder, 300 − 61 = 239
        // seconds remain, shown as 0 hours and 3 minutes.
        repeat(20) { pass(3) }
        pass(1)
        assertEquals(listOf("00时", "03分"), listOf(sheetText(R.id.tvH), sheetText(R.id.tvM)))
        // Beyond 3 other requests, at least 10 more must have reached the server in those 61
        // seconds, so polling runs while the sheet is open.
        assertTrue(stub.server.requestCount - 3 >= 10)

        sheet.findViewById<TextView>(R.id.btnClose)!!.performClick()
        idle()
        assertFalse(shop.qrSheetShowing)
        assertEquals(null, shop.pollHandler)
    }

    @Test
    fun aPaidAnswerEndsWithPaidResult() {
        loggedIn()
        // Here code 1 is the paid answer, so the first poll ends the payment.
        payAnswers("成功", 1)
        open()
        order()
        pass(3)
        waitFor("paid") { dialogTexts().contains("支付成功") }
        assertFalse(shop.qrSheetShowing)
        dialog().findViewById<Button>(R.id.btnLogin).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(shop).resultCode)
        assertTrue(shadowOf(shop).resultIntent.getBooleanExtra("paid", false))
        assertTrue(shop.isFinishing)
    }

    @Test
    fun anExpiredAnswerStopsPolling() {
        loggedIn()
        // The stub's own checkOrder gives code -1 for both unpaid and expired orders, so the
        // screen is expected to stop on the msg alone. Nine more seconds must then bring no
        // further poll.
        val checks = payAnswers("订单已过期", -1)
        open()
        order()
        pass(3)
        waitFor("first check") { checks.size == 1 }
        repeat(3) { pass(3) }
        assertEquals(1, checks.size)
    }
}
