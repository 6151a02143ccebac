/*
 * Exercises the light screen, MainActivity, which receives its settings as a LightningSettings
 * extra. The tests cover the dimmer lowering brightness over time, touch handling, and finishing
 * on pause. Time is moved with the main looper's idleFor, so every delayed brightness step and
 * timeout runs under the test's control. Brightness is read back from the window's layout
 * attributes.
 */
package net.valterix.nightlight

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import java.sql.Time
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NightLightTest {

    /**
     * The arguments are positional. The tests below rely on 0.5 as the start brightness,
     * java.sql.Time(0, 1, 0) as a one-minute dimmer duration and 60000 ms as the full-brightness
     * time after a touch.
     */
    private fun settings(
        dimmer: Boolean = false, finalBrightness: Float = 0.1f, switchOff: Boolean = true,
        maximumBrightness: Boolean = false, resetDimmer: Boolean = false, exit: Boolean = false
    ) = SetupActivity.LightningSettings(
        0xFF112233.toInt(), 0.5f, dimmer, Time(0, 1, 0), finalBrightness, switchOff,
        maximumBrightness, 60000L, resetDimmer, exit, null, null, false
    )

    private fun start(settings: SetupActivity.LightningSettings) = Robolectric.buildActivity(
        MainActivity::class.java,
        Intent(context, MainActivity::class.java).putExtra("lightningSettings", settings)
    ).setup().get()

    private fun MainActivity.brightness() = window.attributes.screenBrightness

    /**
     * A single ACTION_DOWN at (10, 10) is enough for the activity's touch handling; no UP event
     * follows.
     */
    private fun MainActivity.touch() =
        dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10f, 10f, 0))

    @Test
    fun startButtonOpensTheLightWithTheCurrentSettings() {
        preferences().edit().putInt("backgroundColor", 0xFF445566.toInt()).putFloat("screenBrightness", 0.3f).commit()
        val setup = startSetup()
        // The setup screen finishes and starts the light, and follow builds that light activity as
        // the system would.
        setup.startMainActivity(setup.findViewById<View>(R.id.sumUpGroup)!!)
        assertTrue(setup.isFinishing)
        val light = follow(setup) as MainActivity
        // Background colour and brightness come from the two values written to preferences above,
        // not from any defaults.
        assertEquals(0xFF445566.toInt(), (light.window.decorView.background as ColorDrawable).color)
        assertEquals(0.3f, light.brightness())
        assertTrue(light.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        assertTrue(light.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
    }

    @Test
    fun dimmerReachesTheFinalBrightnessAndExits() {
        val light = start(settings(dimmer = true))
        // Halfway through the one-minute dimmer, the brightness lies strictly between the start of
        // 0.5 and the target of 0.1.
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS)
        assertTrue(light.brightness() < 0.5f && light.brightness() > 0.1f)
        assertFalse(light.isFinishing)
        // Each step waits for the handler, which runs a little later than asked
        shadowOf(Looper.getMainLooper()).idleFor(45, TimeUnit.SECONDS)
        // After 75 s in total the dimmer has reached 0.1 and, with switching off on, the activity
        // finishes.
        assertEquals(0.1f, light.brightness(), 0.0001f)
        assertTrue(light.isFinishing)
    }

    @Test
    fun dimmerStaysOnWhenNotToSwitchOffAndSkipsATargetAboveTheStart() {
        // With switching off disabled, the light stays at the final brightness after the same 75 s
        // and keeps running.
        val light = start(settings(dimmer = true, switchOff = false))
        shadowOf(Looper.getMainLooper()).idleFor(75, TimeUnit.SECONDS)
        assertEquals(0.1f, light.brightness(), 0.0001f)
        assertFalse(light.isFinishing)

        // A target of 0.8, above the start of 0.5, leaves the brightness unchanged after 61 s.
        // Although switching off is on by default, the activity keeps running.
        val brighter = start(settings(dimmer = true, finalBrightness = 0.8f))
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS)
        assertEquals(0.5f, brighter.brightness())
        assertFalse(brighter.isFinishing)
    }

    @Test
    fun touchGivesFullBrightnessForTheChosenTime() {
        val light = start(settings(maximumBrightness = true))
        light.touch()
        assertEquals(1f, light.brightness())
        // A second touch inside the time extends it and keeps the brightness from before the first
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS)
        light.touch()
        // The second touch at 30 s restarts the 60 s period, so full brightness lasts until 90 s:
        // it is still 1 at 89 s and back to 0.5, the value before the first touch, at 91 s.
        shadowOf(Looper.getMainLooper()).idleFor(59, TimeUnit.SECONDS)
        assertEquals(1f, light.brightness())
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertEquals(0.5f, light.brightness())
    }

    @Test
    fun touchResetsTheDimmerOrExits() {
        val dimmed = start(settings(dimmer = true, resetDimmer = true))
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS)
        // Touching 30 s into the dimmer puts the brightness back to the 0.5 start and keeps the
        // light open.
        dimmed.touch()
        assertEquals(0.5f, dimmed.brightness())
        assertFalse(dimmed.isFinishing)

        // With both exit and full brightness on, a touch finishes the activity and the brightness
        // stays at 0.5.
        val exiting = start(settings(exit = true, maximumBrightness = true))
        exiting.touch()
        assertTrue(exiting.isFinishing)
        assertEquals(0.5f, exiting.brightness())
    }

    @Test
    fun pauseAfterTheFirstSecondFinishes() {
        val controller = Robolectric.buildActivity(
            MainActivity::class.java, Intent(context, MainActivity::class.java).putExtra("lightningSettings", settings())
        ).setup()
        // A pause and resume within the first second do not finish the light; the same pause two
        // seconds later does.
        controller.pause().resume()
        assertFalse(controller.get().isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        controller.pause()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun testRunFromTheColourSectionClosesOnTouch() {
        val setup = startSetup()
        setup.findViewById<Button>(R.id.testButton).performClick()
        val started = shadowOf(setup).nextStartedActivity
        // The test button starts the light with isTest set. In that mode the light shows a toast,
        // and a touch closes it even though no exit option is set.
        assertTrue(started.getBooleanExtra("isTest", false))
        val light = startActivity(started) as MainActivity
        assertEquals(context.getString(R.string.test_screen_toast), ShadowToast.getTextOfLatestToast())
        light.touch()
        assertTrue(light.isFinishing)
    }
}
