/*
 * Base class that gives each Robolectric test a running stub server, the app's "v2board"
 * preferences and helpers for driving screens. startStub and stopStub bracket every test.
 * Background work is observed through waitFor, which keeps draining the main looper. Views and
 * results are reached through launch, next, toast, dialog, texts and row.
 */
package com.belvetec.ang

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvetec.ang.handler.AngConfigManager
import com.belvetec.ang.service.V2RayServiceManager
import com.belvetec.ang.ui.LoginActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubdevice.ShadowVpnBuilder
import stubserver.StubServers
import vpncore.CoreEngine

/** Runs each test against a fresh stand-in server that the app's domain setting points at. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class])
abstract class AppTest {
    lateinit var stub: StubServers
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startStub() {
        stub = StubServers()
        stub.start()
        stub.pointAppAt(app)
    }

    @After
    fun stopStub() {
        stub.stop()
        // Halting the engine and dropping the service reference keeps a connection from one test
        // from reaching the next.
        CoreEngine.stop()
        V2RayServiceManager.service = null
    }

    fun sp() = app.getSharedPreferences("v2board", Context.MODE_PRIVATE)

    /** A stub user, logged in on this device as LoginActivity leaves it. */
    fun loggedIn(email: String = "user@test.com", expiredAt: Long? = System.currentTimeMillis() / 1000 + 86400): StubServers.User {
        // expiredAt is in seconds, and the default is one day from now.
        val user = StubServers.User(email, "password1", expiredAt, "白金会员")
        stub.users[email] = user
        stub.sessions["auth-$email"] = user
        // commit writes synchronously, so the values are in place before the activity under test
        // reads them.
        sp().edit().putString("token", user.subscribeToken).putString("auth_data", "auth-$email").commit()
        return user
    }

    /** Fills in the login form and taps login. */
    fun submit(login: LoginActivity, email: String, password: String) {
        login.findViewById<EditText>(R.id.ed_user)!!.setText(email)
        login.findViewById<EditText>(R.id.ed_password)!!.setText(password)
        login.findViewById<TextView>(R.id.tv_login)!!.performClick()
    }

    /** Imports share links for these names (all on closed local ports) under the user's subscription. */
    fun servers(vararg names: String) = AngConfigManager.importBatchConfig(
        names.joinToString("\n") { "trojan://pw@127.0.0.1:1#$it" }, "v2board", true)

    /** Answers requests whose path holds [part] with a gateway's HTML error page; the stub answers the rest. */
    fun gatewayPage(part: String) {
        // The dispatcher stays replaced for the rest of the test, so every later request to a
        // matching path also gets the gateway page.
        stub.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.contains(part)) MockResponse().setResponseCode(502).setBody("<html>502 Bad Gateway</html>")
                else stub.dispatch(request)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls every 20 ms. Each pass first runs pending main-looper tasks so callbacks posted from
     * background threads take effect, then checks cond, and fails only once timeoutMs has passed
     * with cond still false.
     */
    fun waitFor(what: String, timeoutMs: Long = 8000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /**
     * setup takes the activity through create, start and resume, so its views are ready on return.
     */
    inline fun <reified T : Activity> launch(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    /**
     * Pops the next started intent, so each intent is returned only once.
     */
    fun next(a: Activity): Intent? = shadowOf(a).nextStartedActivity

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Collects text from every TextView in the tree, which includes buttons and edit fields.
     */
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun dialogTexts(): List<String> = texts(dialog().window!!.decorView)

    /** The row at pos, laid out as the screen shows it. */
    fun row(rv: RecyclerView, pos: Int): View {
        // RecyclerView binds rows only after measure and layout. A row beyond the 4000 px height
        // stays unbound, and the !! then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }
}
