/*
 * Checks smaller screens: the hot-app list by category and by ranking, the cooperation form with
 * its local check and three server outcomes, saving the group QR code as a PNG through MediaStore,
 * and that every generated view binding inflates.
 */
package com.belvetec.ang

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.belvetec.ang.ui.CooperationActivity
import com.belvetec.ang.ui.HotAppActivity
import com.belvetec.ang.ui.JoinGroupActivity
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

class ScreensTest : AppTest() {

    @Test
    fun hotAppsByCategoryAndRankedWithLinks() {
        val screen = launch<HotAppActivity>()
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)!!
        // row lays out the list for each position, so names reads the names as the screen shows
        // them.
        fun names() = (0 until list.adapter!!.itemCount).map { row(list, it).findViewById<TextView>(R.id.tv_name).text.toString() }
        assertEquals(listOf("谷歌"), names())

        // Row 5 of the category list selects the category with the three apps that follow, and the
        // rank text counts from 1.
        row(screen.findViewById(R.id.rv_category)!!, 5).performClick()
        assertEquals(listOf("Twitter", "Instagram", "Telegram"), names())
        assertEquals("3", row(list, 2).findViewById<TextView>(R.id.tv_rank).text)

        // The ranking mode shows nine apps and hides the categories. Tapping a row opens its link
        // with ACTION_VIEW.
        screen.findViewById<RadioButton>(R.id.rb_hot)!!.isChecked = true
        assertEquals(9, list.adapter!!.itemCount)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rv_category)!!.visibility)
        row(list, 2).performClick()
        val open = next(screen)!!
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://www.youtube.com/", open.dataString)
    }

    /**
     * Each call launches a new screen, so every outcome below starts from a fresh form.
     */
    fun cooperate(email: String): CooperationActivity {
        val screen = launch<CooperationActivity>()
        screen.findViewById<EditText>(R.id.et_email)!!.setText(email)
        screen.findViewById<Button>(R.id.btn_submit)!!.performClick()
        return screen
    }

    @Test
    fun cooperationSendsTheEmail() {
        loggedIn()
        cooperate("bad email")
        assertEquals("请输入有效的邮箱地址", toast())

        val screen = cooperate("boss@firm.com")
        waitFor("sent") { dialogTexts().contains("提交成功") }
        // stub.mails records what the stub received, and the bad email above never reached it.
        assertEquals(listOf("boss@firm.com"), stub.mails)
        dialog().findViewById<TextView>(R.id.btnLogin).performClick()
        assertTrue(screen.isFinishing)

        // The stub refuses this address with its own message. Closing that dialog keeps the screen
        // open and leaves submit enabled.
        val refused = cooperate("boss@firm.c")
        waitFor("server message") { dialogTexts().contains("邮箱格式不正确") }
        dialog().findViewById<TextView>(R.id.btnLogin).performClick()
        assertFalse(refused.isFinishing)
        assertTrue(refused.findViewById<Button>(R.id.btn_submit)!!.isEnabled)

        // The HTML 502 page has to end in the failure dialog with submit still usable.
        gatewayPage("mail/store")
        val failed = cooperate("boss@firm.com")
        waitFor("failure shown") { dialogTexts().contains("提交失败") }
        assertTrue(failed.findViewById<Button>(R.id.btn_submit)!!.isEnabled)
    }

    /**
     * NATIVE graphics mode makes bitmaps real, so the saved bytes form an actual PNG.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun joinGroupSavesTheQrAsPng() {
        val screen = launch<JoinGroupActivity>()
        val resolver = shadowOf(screen.contentResolver)
        val out = ByteArrayOutputStream()
        // The stream is registered at the URI of the first inserted image row, so the screen's
        // write lands in out.
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), out)

        screen.findViewById<Button>(R.id.btn_save_qr)!!.performClick()

        assertEquals("二维码已保存到相册 🎉", toast())
        val values = resolver.insertStatements.single().contentValues
        assertEquals("image/png", values.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".png"))
        // 0x89 followed by "PNG" opens the PNG file signature.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), out.toByteArray().copyOf(4))
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme))
        // The path is relative to the module directory the tests run in.
        val dir = File("src/main/java/com/belvetec/ang/databinding")
        val names = dir.list()!!.filter { it.endsWith("Binding.java") }.map { it.removeSuffix(".java") }
        // The fixed count fails the test whenever a binding class is added or removed.
        assertEquals(19, names.size)
        names.forEach {
            val cls = Class.forName("com.belvetec.ang.databinding.$it")
            // Each class's static inflate(LayoutInflater) is called by reflection, and the themed
            // inflater lets theme attributes in the layouts resolve.
            val binding = cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
            assertTrue(it, binding.root.isAttachedToWindow || binding.root.parent == null)
        }
    }
}
