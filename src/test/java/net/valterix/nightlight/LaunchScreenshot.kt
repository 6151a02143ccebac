/*
 * Renders the app's launch screen off-device. It builds the activity named by the launcher intent
 * and follows any chain of activities that finishing activities start. It then draws the last
 * one's decor view into an ARGB bitmap and saves it as a PNG file.
 */
package net.valterix.nightlight

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as the launcher does and writes what it shows to the PNG given by -Dscreenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchScreenshot {

    @Test
    fun launch() {
        val context = RuntimeEnvironment.getApplication()
        // The launcher intent is fetched twice: once for the class to build and once as the intent
        // handed to that activity.
        var activity: Activity = Robolectric.buildActivity(
            Class.forName(context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component!!.className)
                .asSubclass(Activity::class.java),
            context.packageManager.getLaunchIntentForPackage(context.packageName)
        ).setup().get()
        // Like the system, follow the activities that a finishing activity starts
        while (activity.isFinishing) {
            // The loop ends at an activity that stays open, or when a finishing activity started
            // nothing.
            val next = shadowOf(activity).nextStartedActivity ?: break
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
        }
        val view = activity.window.decorView
        // Width and height are raised to at least 1 because Bitmap.createBitmap rejects a zero
        // size, which a view never laid out would have.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Without the system property the file goes to target/screenshot.png, relative to the
        // working directory; mkdirs creates any missing folders first.
        val file = File(System.getProperty("screenshot") ?: "target/screenshot.png")
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(file.length() > 0)
    }
}
