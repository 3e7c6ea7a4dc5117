/*
 * Drives the account screens through Robolectric against the stub server that AppTest provides.
 * One test logs in through the form, then seeds cached account values in the "v2board" preferences
 * and checks the panel's plan, time left, usage and device rows. The other tests use the settings
 * screen to change the password or log out, and they check the toasts, the stub's stored state and
 * which screen starts next. The fields settings and dlg are shared by openDialog and
 * changePassword, so openDialog must run first in a test.
 */
package com.belvetec.ang

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvetec.ang.handler.AngConfigManager
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.ui.LoginActivity
import com.belvetec.ang.ui.MyUserActivity
import com.belvetec.ang.ui.SelectCountryActivity
import com.belvetec.ang.ui.UserSettingActivity
import java.util.Date
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubserver.StubServers

class AccountTest : AppTest() {

    @Test
    fun myAccountShowsPlanTimeUsageAndDevices() {
        // This phone logs in beside a bound PC, so the panel lists both devices.
        val user = StubServers.User("user@test.com", "password1", System.currentTimeMillis() / 1000 + 86400, "白金会员")
        // 2L shl 30 is 2 GiB, which the panel shows as 2.00 GB once a refresh reaches the stub.
        user.download = 2L shl 30
        user.devices += "exe-pc1@Desk"
        stub.users[user.email] = user
        submit(launch<LoginActivity>(), user.email, user.password)
        waitFor("login") { sp().getString("auth_data", null) != null }
        // These keys act as cached values. The extra hour keeps the time left above two whole days
        // while the test runs. The trailing "broken" entry has no "@", and the two-row check below
        // shows it adds no row.
        sp().edit()
            .putString("user_email", "user@test.com")
            .putString("user_plan_name", "白金会员")
            .putString("expired_at", SelectCountryActivity.DATE_FMT.format(Date(System.currentTimeMillis() + 2 * 86_400_000L + 3_600_000L)))
            .putString("device_ids", JSONArray(user.devices + "broken").toString())
            .putLong("usage_used_bytes", 1L shl 30).putLong("usage_total_bytes", 10L shl 30)
            .commit()
        // With no sessions the stub refuses the screen's first usage fetch, so the panel falls
        // back to the cached 1 of 10 GB. The progress of 100 asserted below fits a 0 to 1000
        // scale.
        stub.sessions.clear()
        val screen = launch<MyUserActivity>()
        fun text(id: Int) = screen.findViewById<TextView>(id)!!.text.toString()

        assertEquals("user@test.com", text(R.id.tv_user))
        assertEquals("白金会员", text(R.id.tv_vip_start))
        assertEquals("还剩 2 天到期", text(R.id.tv_time_start))
        waitFor("refused fetch") { text(R.id.tv_usage_refresh) == "刷新" }
        assertEquals("已用 1.00 GB", text(R.id.tv_usage_used))
        assertEquals(100, screen.findViewById<ProgressBar>(R.id.pb_usage)!!.progress)

        // Restores the session under the saved auth key so the tapped refresh succeeds. Then 2 GB
        // of the 500 GB total gives progress 4 on the same scale.
        stub.sessions[sp().getString("auth_data", null)!!] = user
        screen.findViewById<TextView>(R.id.tv_usage_refresh)!!.performClick()
        waitFor("usage") { text(R.id.tv_usage_used) == "已用 2.00 GB" && text(R.id.tv_usage_refresh) == "刷新" }
        assertEquals("共 500 GB · 剩余 498.00 GB", text(R.id.tv_usage_total))
        assertEquals(4, screen.findViewById<ProgressBar>(R.id.pb_usage)!!.progress)

        val rv = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        assertEquals(2, rv.adapter!!.itemCount)
        assertEquals("设备：Desk", row(rv, 0).findViewById<TextView>(R.id.tv_name).text)
        assertTrue(row(rv, 1).findViewById<TextView>(R.id.tv_name).text.endsWith("（本机）"))
        // Copying a device row puts only the part of its entry before "@" on the clipboard.
        row(rv, 0).findViewById<ImageView>(R.id.iv_copy).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("exe-pc1", clip.getItemAt(0).text)
    }

    lateinit var settings: UserSettingActivity
    lateinit var dlg: Dialog

    /**
     * Fills the three fields of the dialog held in dlg and taps OK, so openDialog must have run.
     */
    fun changePassword(old: String, new: String, confirm: String) {
        dlg.findViewById<EditText>(R.id.et_old).setText(old)
        dlg.findViewById<EditText>(R.id.et_new).setText(new)
        dlg.findViewById<EditText>(R.id.et_confirm).setText(confirm)
        dlg.findViewById<Button>(R.id.btn_ok).performClick()
    }

    /**
     * Launches the settings screen, opens its password dialog and keeps both in the shared fields.
     */
    fun openDialog() {
        settings = launch()
        settings.findViewById<android.view.View>(R.id.cl_edit)!!.performClick()
        dlg = dialog()
    }

    @Test
    fun changePasswordChecksItsFields() {
        loggedIn()
        openDialog()
        changePassword("password1", "", "")
        assertEquals("请将三个输入框填写完整。", toast())
        changePassword("password1", "short", "short")
        assertEquals("新密码长度至少 8 位。", toast())
        changePassword("password1", "password2", "password3")
        assertEquals("两次输入的新密码不一致。", toast())
        // A request count of zero means every rejected form was caught on the device before any
        // call to the stub.
        assertEquals(0, stub.server.requestCount)
    }

    @Test
    fun goodChangeSignsOutAndRefusedOneCanRetry() {
        val user = loggedIn()
        openDialog()
        changePassword("wrongpass", "password2", "password2")
        waitFor("refused") { toast() == "旧密码有误" }
        // OK must be enabled again after a refusal so the second attempt below can be sent.
        assertTrue(dlg.findViewById<Button>(R.id.btn_ok).isEnabled)

        changePassword("password1", "password2", "password2")
        waitFor("signed out") { settings.isFinishing }
        assertEquals("password2", user.password)
        assertEquals(null, sp().getString("auth_data", null))
        assertEquals(LoginActivity::class.java.name, next(settings)!!.component!!.className)
    }

    @Test
    fun logoutClearsTheSessionAndTheUsersServers() {
        loggedIn()
        servers("日本 JP-01")
        // This server is imported under "own", unlike the one servers adds under "v2board", so
        // logout has to keep it while dropping the other.
        AngConfigManager.importBatchConfig("trojan://p@h:1#Mine", "own", true)
        MmkvManager.setSelectServer(MmkvManager.decodeAllServers().first().uuid)
        settings = launch()
        settings.findViewById<android.view.View>(R.id.cl_back_user)!!.performClick()

        assertEquals(listOf("Mine"), MmkvManager.decodeAllServers().map { it.remarks })
        assertEquals(null, MmkvManager.getSelectServer())
        assertTrue(sp().all.isEmpty())
        assertEquals(LoginActivity::class.java.name, next(settings)!!.component!!.className)
    }
}
