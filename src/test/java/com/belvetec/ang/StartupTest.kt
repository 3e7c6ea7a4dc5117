/*
 * Checks how SplashActivity fills MyUrlSaver's domain store. If the old mburl and payurl keys
 * exist, it moves them into the store and opens MainActivity at once. If nothing is stored, it
 * writes the fallback domains and then opens MainActivity.
 */
package com.belvetec.ang

import android.content.Context
import com.belvetec.ang.ui.MainActivity
import com.belvetec.ang.ui.SplashActivity
import com.belvetec.ang.util.MyUrlSaver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartupTest : AppTest() {
    fun domains() = app.getSharedPreferences(MyUrlSaver.DOMAIN_SP, Context.MODE_PRIVATE)

    @Test
    fun oldDomainsMigrateAndMainOpensAtOnce() {
        val base = MyUrlSaver.getMbUrl(app)
        domains().edit().clear().commit()
        // The current base is written under the old keys so that the migration has something to
        // move.
        sp().edit().putString("mburl", base).putString("payurl", base).commit()

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        assertEquals(MainActivity::class.java.name, next(splash)!!.component!!.className)
        assertTrue(splash.isFinishing)
        assertEquals(base, MyUrlSaver.getMbUrl(app))
        assertEquals(base, MyUrlSaver.getPayUrl(app))
        assertEquals(null, sp().getString("mburl", null))
    }

    @Test
    fun noDomainsAndNoConfigWritesFallbackThenOpensMain() {
        domains().edit().clear().commit()
        val closed = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // A splash destroyed early must still write the fallback, yet start no screen even after
        // another 200 ms.
        closed.pause().stop().destroy()
        waitFor("fallback") { MyUrlSaver.getMbUrl(app) != null }
        Thread.sleep(200)
        idle()
        assertNull(next(closed.get()))

        // Cleared again so that the second splash also takes the fallback path.
        domains().edit().clear().commit()

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("main screen", 10_000) { shadowOf(splash).peekNextStartedActivity() != null }

        assertEquals(MainActivity::class.java.name, next(splash)!!.component!!.className)
        assertEquals(MyUrlSaver.FALLBACK_MBURL, MyUrlSaver.getMbUrl(app))
        assertEquals(MyUrlSaver.FALLBACK_PAYURL, MyUrlSaver.getPayUrl(app))
    }
}
