/*
 * Tests the login screen against the stub: field checks that send nothing, a known user's login
 * that saves the token and session and then opens MainActivity, registration of an unknown email
 * followed by login, and the messages for a wrong password and for a full device list.
 */
package com.belvetec.ang

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.TextView
import com.belvetec.ang.ui.LoginActivity
import com.belvetec.ang.ui.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.StubServers

class LoginTest : AppTest() {
    lateinit var login: LoginActivity

    fun start() {
        login = launch()
    }

    @Test
    fun fieldChecks() {
        start()
        submit(login, " ", "password1")
        assertEquals("请输入邮箱和密码", toast())
        submit(login, "not-an-email", "password1")
        assertEquals("请输入有效的邮箱地址", toast())
        submit(login, "a@b.com", "short")
        assertEquals("密码长度不能少于8位", toast())
        // No requests shows that all three checks ran before any network call.
        assertEquals(0, stub.server.requestCount)
    }

    @Test
    fun knownUserLogsInAndMainOpens() {
        stub.users["a@b.com"] = StubServers.User("a@b.com", "password1", null, "白金会员")
        start()
        submit(login, "a@b.com", "password1")
        waitFor("login") { toast() == "登录成功" }

        assertEquals(stub.users["a@b.com"]!!.subscribeToken, sp().getString("token", null))
        assertTrue(stub.sessions.containsKey(sp().getString("auth_data", null)))
        // Advances the main looper clock by 600 ms so that MainActivity, started after a delay, is
        // launched.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(MainActivity::class.java.name, next(login)!!.component!!.className)
    }

    @Test
    fun unknownEmailIsRegisteredThenLoggedIn() {
        start()
        submit(login, "new@b.com", "password1")
        waitFor("register dialog") { (ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title }) == "注册成功" }
        assertTrue(stub.users.containsKey("new@b.com"))

        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("login after register") { sp().getString("auth_data", null) != null }
        // One device means the login after registration bound this phone.
        assertEquals(1, stub.users["new@b.com"]!!.devices.size)
    }

    @Test
    fun wrongPasswordAndDeviceLimitShowTheirMessages() {
        // Two bound devices make the correct-password attempt below hit the device limit.
        stub.users["a@b.com"] = StubServers.User("a@b.com", "password1", null, "白金会员").apply { devices += listOf("x@1", "y@2") }
        start()
        submit(login, "a@b.com", "password9")
        waitFor("wrong password") { toast() == "密码错误" }
        // The button is enabled again after the refusal, so the second attempt can be sent.
        assertTrue(login.findViewById<TextView>(R.id.tv_login)!!.isEnabled)

        submit(login, "a@b.com", "password1")
        waitFor("device limit") { toast()?.contains("绑定2台设备") == true }
        assertEquals(null, sp().getString("auth_data", null))
    }
}
