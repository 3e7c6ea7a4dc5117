/*
 * Exercises MainActivity and the screens it reaches. Activity results and the VPN service are
 * driven by hand, because Robolectric only records what is started. The tests cover navigation
 * from each entry, the login prompt when logged out, a connect and disconnect cycle, the user-info
 * refresh that writes account keys, notice notifications with the last seen id, and the update
 * offer with its APK hand-off. Several tests wait for a request count and then sleep and idle, so
 * late callbacks have run before the test checks that nothing changed.
 */
package com.belvetec.ang

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvetec.ang.service.V2RayVpnService
import com.belvetec.ang.ui.CooperationActivity
import com.belvetec.ang.ui.JoinGroupActivity
import com.belvetec.ang.ui.LoginActivity
import com.belvetec.ang.ui.MainActivity
import com.belvetec.ang.ui.MyUserActivity
import com.belvetec.ang.ui.ProfileActivity
import com.belvetec.ang.ui.SelectCountryActivity
import com.belvetec.ang.ui.ShoppingActivity
import com.belvetec.ang.util.MyUrlSaver
import com.belvetec.ang.util.NoticeStore
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import vpncore.CoreEngine

class MainScreenTest : AppTest() {
    /**
     * Returns the simple class name of the next explicit intent, or null when no screen was
     * started.
     */
    fun opened(a: Activity): String? {
        var i = next(a)
        while (i != null && i.component == null) i = next(a) // skips the notification permission prompt
        // shortClassName can keep a package part, so only the text after the last dot is kept.
        return i?.component?.shortClassName?.substringAfterLast('.')
    }

    fun click(a: Activity, id: Int) = a.findViewById<View>(id)!!.performClick()

    fun status(main: MainActivity) = main.binding.tvVpnStatus.text.toString()

    @Test
    fun everyEntryOpensItsScreen() {
        loggedIn()
        val main = launch<MainActivity>()
        click(main, R.id.ll_more); assertEquals("HotAppActivity", opened(main))
        click(main, R.id.ll_shopping); assertEquals("ShoppingActivity", opened(main))
        click(main, R.id.iv_menu); assertEquals("ProfileActivity", opened(main))
        click(main, R.id.rl_opn)
        val select = next(main)!!
        assertEquals(SelectCountryActivity::class.java.name, select.component!!.className)
        // The select screen is started for a result, which the connect test relies on.
        assertTrue(select.getBooleanExtra("expect_result", false))

        val profile = launch<ProfileActivity>()
        // The update test uses this same version, 1.0.0, as the latest_ver that must not trigger
        // an offer.
        assertEquals("版本 1.0.0", profile.findViewById<TextView>(R.id.tv_version)!!.text)
        click(profile, R.id.item_account_setting); assertEquals(MyUserActivity::class.java.simpleName, opened(profile))
        click(profile, R.id.item_cooperation); assertEquals(CooperationActivity::class.java.simpleName, opened(profile))
        click(profile, R.id.item_join_group); assertEquals(JoinGroupActivity::class.java.simpleName, opened(profile))
        click(profile, R.id.btn_renew); assertEquals(ShoppingActivity::class.java.simpleName, opened(profile))
        click(profile, R.id.iv_back); assertTrue(profile.isFinishing)
    }

    @Test
    fun loggedOutConnectAndAccountAskForLogin() {
        val main = launch<MainActivity>()
        // No loggedIn call was made, so the preferences are empty and the screen shows the
        // logged-out text.
        assertEquals("未登录", main.binding.tvUserInfo.text)
        click(main, R.id.rl_opn)
        assertTrue(dialogTexts().containsAll(listOf("未登录", "登录后才能访问该功能。")))
        dialog().findViewById<Button>(R.id.btnLogin).performClick()
        assertEquals(LoginActivity::class.java.simpleName, opened(main))

        val profile = launch<ProfileActivity>()
        assertEquals("未登录", profile.findViewById<TextView>(R.id.tv_username)!!.text)
        click(profile, R.id.item_account_setting)
        assertTrue(dialogTexts().contains("未登录"))
        assertNull(opened(profile))
    }

    @Test
    fun connectThenDisconnectChangesTheStatus() {
        loggedIn()
        servers("日本 JP-01")
        val main = launch<MainActivity>()
        assertEquals("未连接", status(main))
        click(main, R.id.rl_opn)
        // The activity started for a result is only recorded, so its intent is used to build the
        // select screen by hand.
        val request = shadowOf(main).nextStartedActivityForResult

        val select = Robolectric.buildActivity(SelectCountryActivity::class.java, request.intent).setup().get()
        row(select.findViewById<RecyclerView>(R.id.recyclerView)!!, 0).performClick()
        // Tapping a row starts another activity for a result. Answering it with RESULT_OK is
        // followed by a service start, which the next line picks up from the app.
        shadowOf(select).receiveResult(shadowOf(select).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        // The service is built from the recorded intent and given a start command, since
        // Robolectric does not run started services.
        Robolectric.buildService(V2RayVpnService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        // Passing the select screen's own result back to main completes the connect flow.
        shadowOf(main).receiveResult(request.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        idle()
        assertEquals("已连接", status(main))

        click(main, R.id.rl_opn)
        idle()
        assertFalse(CoreEngine.isRunning)
        assertEquals("未连接", status(main))
    }

    @Test
    fun userInfoRefreshWritesTheAccountKeys() {
        // 1_900_000_000 is in seconds, and the stored expired_at is the same instant,
        // 1_900_000_000_000 ms, formatted by DATE_FMT.
        val user = loggedIn(expiredAt = 1_900_000_000L)
        user.devices += listOf("android-1@Pixel", "exe-2@PC")
        val main = launch<MainActivity>()
        waitFor("user info") { main.binding.tvUserInfo.text == "user@test.com" }

        assertEquals("user@test.com", sp().getString("user_email", null))
        assertEquals("白金会员", sp().getString("user_plan_name", null))
        assertEquals(SelectCountryActivity.DATE_FMT.format(java.util.Date(1_900_000_000_000L)), sp().getString("expired_at", null))
        assertEquals(JSONArray(listOf("android-1@Pixel", "exe-2@PC")).toString(), sp().getString("device_ids", null))

        // With no expiry, the refresh must store a fixed text instead of a date.
        user.expiredAt = null
        main.refreshUserInfo()
        waitFor("no end") { sp().getString("expired_at", null) == "永久" }
    }

    @Test
    fun aPaidPlanRefreshesTheUserInfo() {
        val user = loggedIn()
        val main = launch<MainActivity>()
        waitFor("first refresh") { sp().getString("user_plan_name", null) == "白金会员" }
        user.planName = "黄金会员"
        click(main, R.id.ll_shopping)
        val shop = shadowOf(main).nextStartedActivityForResult
        // A RESULT_OK carrying paid=true triggers another refresh, which picks up the changed plan
        // name.
        shadowOf(main).receiveResult(shop.intent, Activity.RESULT_OK, Intent().putExtra("paid", true))
        waitFor("refresh after paying") { sp().getString("user_plan_name", null) == "黄金会员" }
    }

    @Test
    fun failedUserInfoRefreshLeavesTheKeys() {
        // "revoked" is not a stub session, so the stub refuses the refresh.
        sp().edit().putString("auth_data", "revoked").putString("user_email", "old@test.com")
            .putString("expired_at", "2030-01-01 00:00:00").commit()
        val main = launch<MainActivity>()
        waitFor("refused") { stub.server.requestCount >= 2 }
        // The sleep and idle let any late response be handled before checking that the stored keys
        // and the shown email stayed as they were.
        Thread.sleep(200)
        idle()
        assertEquals("old@test.com", sp().getString("user_email", null))
        assertEquals("2030-01-01 00:00:00", sp().getString("expired_at", null))
        assertEquals("old@test.com", main.binding.tvUserInfo.text)
    }

    @Test
    fun unreadNoticesBecomeNotificationsAndTheLastIdIsKept() {
        loggedIn()
        launch<MainActivity>()
        // Two notices become two notifications, and 2 is kept as the last seen id.
        waitFor("notices") { NoticeStore.get(app) == 2L }
        waitFor("notifications") {
            shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.size == 2
        }
        val nm = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals("线路维护", shadowOf(nm.getNotification(2)).contentTitle)

        val before = stub.server.requestCount
        launch<MainActivity>()
        waitFor("second check") { stub.server.requestCount >= before + 2 }
        Thread.sleep(200)
        idle()
        // A second launch sees the same notices, and because the saved id already covers them, it
        // must post nothing new.
        assertEquals(2, nm.allNotifications.size)

        val crashes = CopyOnWriteArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Background threads report uncaught exceptions into crashes. The previous handler is
        // restored in finally so other tests keep it.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // Any path containing "notify" now gets an HTML 502 page, and the check below passes
            // only if handling it throws on no thread.
            gatewayPage("notify")
            val sent = stub.server.requestCount
            launch<MainActivity>()
            waitFor("gateway page") { stub.server.requestCount >= sent + 2 }
            Thread.sleep(200)
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun updateIsOfferedOnlyForANewerVersionAndHandsTheApkOn() {
        val apkServer = MockWebServer()
        apkServer.enqueue(MockResponse().setBody("APK"))
        val domains = app.getSharedPreferences(MyUrlSaver.DOMAIN_SP, Context.MODE_PRIVATE)
        // A latest_ver equal to the running version must not offer an update.
        domains.edit().putString("latest_ver", "1.0.0").putString("apkurl", apkServer.url("/app.apk").toString()).commit()
        launch<MainActivity>()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        domains.edit().putString("latest_ver", "1.0.10").commit()
        val main = launch<MainActivity>()
        val offer = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("发现新版本", shadowOf(offer).title)
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var started: Intent? = null
        // Drains started intents until one with the given action appears, and keeps that intent in
        // started.
        val handedOn = { action: String ->
            started = generateSequence { next(main) }.firstOrNull { it.action == action }
            started != null
        }
        // Without install permission, the downloaded file leads to the unknown-sources settings
        // screen instead of the installer.
        waitFor("unknown sources") { handedOn(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES) }
        assertEquals("APK", java.io.File(app.cacheDir, "update.apk").readText())

        apkServer.enqueue(MockResponse().setBody("APK2"))
        // With install permission granted, downloadApk goes straight to the installer and
        // overwrites the same cache file.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        main.downloadApk(apkServer.url("/app.apk").toString())
        waitFor("install") { handedOn(Intent.ACTION_INSTALL_PACKAGE) }
        // The installer receives a FileProvider content URI for the cached file, not a file path.
        assertEquals("content://com.belvetec.ang.fileprovider/apk/update.apk", started!!.data.toString())
        assertEquals("APK2", java.io.File(app.cacheDir, "update.apk").readText())
        apkServer.shutdown()
    }
}
