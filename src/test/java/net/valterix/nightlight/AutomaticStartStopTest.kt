/*
 * Robolectric tests of the automatic start and stop. Picking a time in the setup screen must store
 * it, set one alarm at the time's next occurrence and record that instant. The start alarm and
 * boot must each book the schedule again, and the stop alarm must release the screen. nextAt
 * computes the expected instant by the same rule as the scheduler, on Robolectric's clock, so the
 * checks hold whatever time of day the tests run.
 */
package net.valterix.nightlight

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.view.WindowManager
import android.widget.Button
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystem

@RunWith(RobolectricTestRunner::class)
class AutomaticStartStopTest {

    /**
     * Shadow of the alarm manager, through which tests read the booked alarms with their trigger
     * times and operations.
     */
    private val alarms get() = shadowOf(context.getSystemService(AlarmManager::class.java))

    /** The next time of day at [hour]:[minute] on the app's clock, which Robolectric keeps. */
    private fun nextAt(hour: Int, minute: Int) = Calendar.getInstance().apply {
        // Both reads use the shadowed clock, the same clock the code under test reads.
        timeInMillis = ShadowSystem.currentTimeMillis()
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        // With the clock at 10:00, for example, nextAt(20, 30) is today at 20:30 and nextAt(6, 0)
        // is tomorrow at 06:00.
        if (timeInMillis <= ShadowSystem.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, 1)
    }.timeInMillis

    /**
     * Clicking the button opens a time picker, which must be the latest dialog. The time is set
     * there and confirmed with the positive button.
     */
    private fun pickTime(setup: SetupActivity, button: Int, hour: Int, minute: Int) {
        setup.findViewById<Button>(button).performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        clickDialogButton(AlertDialog.BUTTON_POSITIVE)
    }

    @Test
    fun pickedStartTimeIsStoredAndScheduledAndDoNotUseCancelsIt() {
        val setup = startSetup()
        pickTime(setup, R.id.automaticStartButton, 20, 30)
        // The time is stored as an HH:mm:ss string, while the button shows only hours and minutes.
        assertEquals("20:30:00", preferences().getString("automaticStartAt", null))
        assertEquals("20:30", setup.findViewById<Button>(R.id.automaticStartButton).text.toString())
        // The first alarm due must sit at the next 20:30, and that same instant must be stored as
        // the start's due time.
        val alarm = alarms.nextScheduledAlarm!!
        assertEquals(nextAt(20, 30), alarm.triggerAtTime)
        assertEquals(nextAt(20, 30), preferences().getLong("scheduledAppStartTime", 0))
        val started = shadowOf(alarm.operation).savedIntent
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals("net.valterix.nightlight.ACTION_AUTO_START_APP", started.action)
        // Not exempt from battery optimizations: the request dialog shows
        assertEquals(context.getString(R.string.setup_screen_section_timer_permission_request_dialog_title),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())

        // Opening the picker again and pressing the neutral button must clear the stored time, the
        // due instant and the alarm, and label the button "Not in use".
        setup.findViewById<Button>(R.id.automaticStartButton).performClick()
        clickDialogButton(AlertDialog.BUTTON_NEUTRAL)
        assertNull(preferences().getString("automaticStartAt", null))
        assertFalse(preferences().contains("scheduledAppStartTime"))
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertEquals("Not in use", setup.findViewById<Button>(R.id.automaticStartButton).text.toString())
    }

    @Test
    fun automaticStartOpensTheLightAndSchedulesTheNextDay() {
        val setup = startSetup()
        pickTime(setup, R.id.automaticStartButton, 6, 0)
        val alarm = alarms.nextScheduledAlarm!!
        // Moves the shadowed clock exactly to the trigger time, as if the alarm fired, and then
        // starts the light with the alarm's own intent.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(alarm.triggerAtTime - ShadowSystem.currentTimeMillis()))
        val light = Robolectric.buildActivity(MainActivity::class.java, shadowOf(alarm.operation).savedIntent).setup()
        // 24 * 60 * 60 * 1000 is one day in milliseconds. At the trigger instant, today's 06:00 is
        // not after now, so the next start lands exactly one day on.
        assertEquals(alarm.triggerAtTime + 24 * 60 * 60 * 1000L, preferences().getLong("scheduledAppStartTime", 0))
        // The next day's start reaches the light still running
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofDays(1))
        // A second start intent a day later goes to the light that is still running, through
        // newIntent, and must push the due time a further day to the trigger plus two days.
        light.newIntent(shadowOf(alarm.operation).savedIntent)
        assertEquals(alarm.triggerAtTime + 2 * 24 * 60 * 60 * 1000L, preferences().getLong("scheduledAppStartTime", 0))
    }

    @Test
    fun stopTimeLetsTheRunningLightsScreenTurnOff() {
        val setup = startSetup()
        pickTime(setup, R.id.automaticStopButton, 7, 0)
        val alarm = alarms.nextScheduledAlarm!!
        assertEquals(nextAt(7, 0), preferences().getLong("scheduledAppStopTime", 0))
        // The light is started normally, not by the start alarm. Then the stop alarm's broadcast
        // is sent and the main looper is run so the receiver handles it.
        val light = startActivity(Intent(context, MainActivity::class.java)) as MainActivity
        context.sendBroadcast(shadowOf(alarm.operation).savedIntent)
        idle()
        // A cleared FLAG_KEEP_SCREEN_ON lets the screen turn off, and the stop's stored due time
        // must be gone afterwards.
        assertEquals(0, light.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        assertFalse(preferences().contains("scheduledAppStopTime"))
    }

    @Test
    fun bootSchedulesAgain() {
        // Both times are stored as HH:mm:ss strings, and the boot broadcast must schedule each of
        // them from these values alone.
        preferences().edit().putString("automaticStartAt", "21:00:00").putString("automaticStopAt", "06:45:00").commit()
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        assertEquals(nextAt(21, 0), preferences().getLong("scheduledAppStartTime", 0))
        assertEquals(nextAt(6, 45), preferences().getLong("scheduledAppStopTime", 0))
        // Start and stop each keep their own alarm, because their pending intents differ.
        assertEquals(2, alarms.scheduledAlarms.size)
    }
}
