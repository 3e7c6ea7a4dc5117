/*
 * Drives SelectCountryActivity under Robolectric through its RecyclerView. Search text and region
 * tabs filter the rows, and a latency probe against the stub server reorders them. A tap starts
 * the VPN or shows a login or expiry dialog, depending on account state, and an empty list loads
 * the subscription. Each test sets account and server state through the base class, then calls
 * open(). It then reads rows through names() or row(), dialogs through alertTitle(), and what the
 * screen started or returned through its shadow.
 */
package com.belvetec.ang

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvetec.ang.handler.AngConfigManager
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.service.V2RayVpnService
import com.belvetec.ang.ui.SelectCountryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import vpncore.CoreEngine

class ServersTest : AppTest() {
    lateinit var screen: SelectCountryActivity
    val rv get() = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
    /**
     * Reads the country label of each row the adapter reports, in adapter order, so the sort test
     * can see which server is first.
     */
    fun names() = (0 until rv.adapter!!.itemCount).map { row(rv, it).findViewById<TextView>(R.id.tv_country).text.toString() }

    fun open() {
        // Launches with expect_result set; the tap test checks the result code and selected_uuid
        // that the screen returns.
        screen = launch(Intent(app, SelectCountryActivity::class.java).putExtra("expect_result", true))
    }

    fun alertTitle(): String? = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title?.toString() }

    @Test
    fun searchAndRegionTabsNarrowTheList() {
        servers("美国 US-01", "日本 JP-02", "德国 DE-03", "香港 HK-04")
        open()
        assertEquals(4, rv.adapter!!.itemCount)

        screen.findViewById<EditText>(R.id.et_search)!!.setText("jp")
        // The lower-case query matches JP-02, so search is expected to ignore case. Tab and search
        // then apply together, so the EU tab with this query leaves no row.
        assertEquals(listOf("日本 JP-02"), names())
        screen.findViewById<TextView>(R.id.tab_eu)!!.performClick()
        assertEquals(emptyList<String>(), names())
        screen.findViewById<EditText>(R.id.et_search)!!.setText("")
        assertEquals(listOf("德国 DE-03"), names())
        screen.findViewById<TextView>(R.id.tab_asia)!!.performClick()
        assertEquals(listOf("日本 JP-02", "香港 HK-04"), names())
    }

    @Test
    fun latencyProbeSortsTheReachableServerFirst() {
        // Counts threads named like those of default Executors pools. The test ends only when the
        // count falls back to its start value, so probe threads do not outlive it.
        fun probeThreads() = Thread.getAllStackTraces().keys.count { it.name.matches(Regex("pool-\\d+-thread-\\d+")) }
        val before = probeThreads()
        AngConfigManager.importBatchConfig(AngConfigManagerTest.body(stub), "v2board", false)
        // Only the vless link from StubServers.subscribe uses the stub's own port; the others
        // point at port 1, so this is the one server that answers.
        val reachable = MmkvManager.decodeAllServers().first { it.serverPort == stub.server.port.toString() }
        open()
        waitFor("sort") { names().first() == reachable.remarks }
        assertTrue(row(rv, 0).findViewById<TextView>(R.id.tv_latency).text.endsWith("ms"))
        assertEquals("超时", row(rv, 1).findViewById<TextView>(R.id.tv_latency).text)
        waitFor("probe threads end") { probeThreads() <= before }
    }

    @Test
    fun tapWhenLoggedInStartsTheVpnWithThatServer() {
        loggedIn()
        servers("美国 US-01", "日本 JP-02")
        open()
        val target = MmkvManager.decodeAllServers()[1]
        row(rv, 1).performClick()

        // The VPN permission prompt, answered OK.
        val prompt = shadowOf(screen).nextStartedActivityForResult
        // Answering the first started-for-result activity with RESULT_OK lets the screen go on to
        // start the VPN service.
        shadowOf(screen).receiveResult(prompt.intent, Activity.RESULT_OK, null)

        // Robolectric only records the start request, so the test builds V2RayVpnService with that
        // intent and runs onCreate and onStartCommand itself.
        val start = shadowOf(app).nextStartedService
        Robolectric.buildService(V2RayVpnService::class.java, start).create().startCommand(0, 1)
        assertTrue(CoreEngine.isRunning)
        val server = CoreEngine.config!!.getJSONArray("outbounds").getJSONObject(0)
            .getJSONObject("settings").getJSONArray("servers").getJSONObject(0)
        assertEquals("127.0.0.1", server.getString("address"))
        assertEquals(1, server.getInt("port"))
        assertEquals(target.remarks, CoreEngine.config!!.getString("remarks"))

        // Besides returning the result, the screen must save the uuid as the selected server and
        // finish.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(target.uuid, shadowOf(screen).resultIntent.getStringExtra("selected_uuid"))
        assertEquals(target.uuid, MmkvManager.getSelectServer())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun tapWhenLoggedOutPromptsLogin() {
        servers("美国 US-01")
        open()
        row(rv, 0).performClick()
        assertEquals("请先登录", alertTitle())
        assertNull(shadowOf(app).nextStartedService)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun tapWhenExpiredShowsTheExpiryDialog() {
        loggedIn()
        // A date long past, written after loggedIn(), makes the account expired before the screen
        // opens.
        sp().edit().putString("expired_at", "2020-01-01 00:00:00").commit()
        servers("美国 US-01")
        open()
        row(rv, 0).performClick()
        assertEquals("会员已过期", alertTitle())
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun emptyListLoadsTheSubscriptionAndRefreshReplacesIt() {
        loggedIn()
        // These are the four remarks StubServers.subscribe returns. The list is sorted because the
        // latency probe may reorder the rows.
        val subscription = listOf("香港 HK-01", "美国 US-02", "日本 JP-03", "德国 DE-04").sorted()
        open()
        waitFor("first open") { toast() == "订阅已更新，测速中…" }
        assertEquals(subscription, names().sorted())

        servers("旧节点 OLD")
        // Cleared so that the next wait sees the toast from the refresh, not the one left from the
        // first open.
        ShadowToast.reset()
        screen.findViewById<ImageView>(R.id.iv_refresh)!!.performClick()
        waitFor("refresh") { toast() == "订阅已更新，测速中…" }
        // Checks storage, not rows: the OLD entry must be gone, not merely hidden.
        assertEquals(subscription, MmkvManager.decodeAllServers().map { it.remarks }.sorted())
    }
}
