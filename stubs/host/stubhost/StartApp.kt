/*
 * Stand-in for the device's launcher, run by the README's start command: starts the stand-in
 * servers, points the app's domain setting at them and launches SplashActivity under Robolectric as
 * the launcher does, following each screen the app opens. It prints what the screen it reaches
 * shows and saves a screenshot to target/screen.png.
 */
package stubhost

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubdevice.ShadowVpnBuilder
import stubserver.StubServers

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class], qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val stub = StubServers()
        println("stand-in servers at " + stub.start())
        val app = RuntimeEnvironment.getApplication()
        stub.pointAppAt(app)

        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var target = intent?.resolveActivity(app.packageManager)
        lateinit var activity: Activity
        while (intent != null && target != null) {
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(target.className) as Class<Activity>, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // Follows the app's own screens; a system screen (the permission prompt) ends the walk.
            intent = shadowOf(activity).nextStartedActivity
            target = intent?.resolveActivity(app.packageManager)
        }

        println("screen: " + activity.javaClass.simpleName)
        val root = activity.window.decorView
        texts(root).forEach { println("  " + it) }
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/screen.png")
        stub.stop()
    }

    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
