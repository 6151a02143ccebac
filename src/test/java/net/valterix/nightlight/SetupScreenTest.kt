/*
 * Checks the setup screen's summary and its set-up part. The tests cover how stored preferences
 * are rendered as text, visibility and a seek bar position, and how bad stored values fall back.
 * They also cover how edits in the set-up part are written back and refresh the warning rows, and
 * which dialogs show on start. Most tests write preferences first and then call startSetup, so the
 * screen reads them during setup; dialogs are read from the shadow's record of the latest dialog.
 */
package net.valterix.nightlight

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.ViewAnimator
import net.valterix.nightlight.helper.SettingWarningIndicationHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SetupScreenTest {

    private fun SetupActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun SetupActivity.isShown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun summaryShowsTheStoredSettings() {
        // Durations are stored as HH:mm:ss strings and brightness as a float from 0 to 1.
        preferences().edit().putString("screenDimmerDuration", "01:30:00").putFloat("screenBrightness", 0.4f)
            .putBoolean("screenTouchExit", true).putString("automaticStartAt", "20:15:00").commit()
        val activity = startSetup()
        assertEquals("1 hour", activity.text(R.id.sumUpDimmerTimeHours))
        assertEquals("30 minutes", activity.text(R.id.sumUpDimmerTimeMinutes))
        assertTrue(activity.isShown(R.id.sumUpDimmerTimeAnd))
        // The seek bar shows brightness on a 0 to 255 scale: 0.4 × 255 = 102.
        assertEquals(102, activity.findViewById<SeekBar>(R.id.sumUpBrightnessIndication).progress)
        // Touch exit is stored, and the full-brightness time of 2 minutes comes from the defaults,
        // as no time was stored.
        assertEquals("On touch, full brightness for 2 minutes, the light exits", activity.text(R.id.sumUpTouchDescription))
        // Seconds are dropped, so 20:15:00 shows as 20:15; with no stop time stored, the stop line
        // stays hidden.
        assertEquals("Starts automatically at 20:15", activity.text(R.id.sumUpTimerStart))
        assertFalse(activity.isShown(R.id.sumUpTimerStop))
    }

    @Test
    fun summaryHidesZeroHoursOrMinutesAndShowsADashForNoDuration() {
        preferences().edit().putString("screenDimmerDuration", "00:45:00").commit()
        startSetup().let {
            // For 00:45:00 the zero hours part and the joining word are hidden, and only the
            // minutes show.
            assertFalse(it.isShown(R.id.sumUpDimmerTimeHours))
            assertFalse(it.isShown(R.id.sumUpDimmerTimeAnd))
            assertEquals("45 minutes", it.text(R.id.sumUpDimmerTimeMinutes))
        }
        // Preferences written earlier in this test remain. A zero duration shows a dash in the
        // hours field and hides the minutes, and with full brightness turned off the touch line is
        // hidden.
        preferences().edit().putString("screenDimmerDuration", "00:00:00").putBoolean("screenTouchUseMaximumBrightness", false).commit()
        startSetup().let {
            assertEquals("-", it.text(R.id.sumUpDimmerTimeHours))
            assertFalse(it.isShown(R.id.sumUpDimmerTimeMinutes))
            assertFalse(it.isShown(R.id.sumUpTouchDescription))
            // The dimmer without a duration is warned of
            assertEquals("The dimmer has no duration.", it.findViewById<SettingWarningIndicationHandler>(R.id.sumUpOverallWarnings).let { rows ->
                ((rows.getChildAt(0) as LinearLayout).getChildAt(0) as TextView).text.toString()
            })
        }
        // Turning the dimmer off hides the summary's whole dimmer group.
        preferences().edit().putBoolean("screenDimmerIsInUse", false).commit()
        assertFalse(startSetup().isShown(R.id.sumUpDimmerGroup))
    }

    @Test
    fun badStoredValueFallsBackToTheDefaults() {
        // soon is no HH:mm:ss duration and 0.9 is not kept as a brightness; the summary shows the
        // default duration, and the brightness default of 0.5 is written back to preferences.
        preferences().edit().putString("screenDimmerDuration", "soon").putFloat("screenBrightness", 0.9f).commit()
        val activity = startSetup()
        assertEquals("1 hour", activity.text(R.id.sumUpDimmerTimeHours))
        assertEquals(0.5f, preferences().getFloat("screenBrightness", 0f))
    }

    @Test
    fun tappingTheSummaryShowsTheSetUpPartAlsoAfterRotation() {
        // The flags are set directly because this test builds the activity without startSetup and
        // without the launcher intent.
        generalPreferences().edit().putBoolean("hasFinishedWizard", true).putBoolean("hasAcceptedGeneralBehaviorWarnings", true).commit()
        val controller = org.robolectric.Robolectric.buildActivity(SetupActivity::class.java).setup()
        val activity = controller.get()
        // The hidden set-up part leaves no gap below the summary
        assertEquals(activity.findViewById<View>(R.id.sumUpGroup).height, activity.findViewById<View>(R.id.sumUpSetUpFlipper).height)
        activity.findViewById<View>(R.id.sumUpGroup).performClick()
        assertEquals(1, activity.findViewById<ViewAnimator>(R.id.sumUpSetUpFlipper).displayedChild)
        // recreate runs a configuration-change cycle through saved instance state, and the flipper
        // must come back showing child 1.
        val recreated = controller.recreate().get()
        assertEquals(1, recreated.findViewById<ViewAnimator>(R.id.sumUpSetUpFlipper).displayedChild)
    }

    @Test
    fun changesInTheSetUpPartAreStoredAndUpdateTheWarnings() {
        val activity = startSetup()
        val warnings = activity.findViewById<SettingWarningIndicationHandler>(R.id.overallWarnings)
        // The default settings produce no warning rows.
        assertEquals(0, warnings.childCount)

        // Each checkbox click stores its value at once and rebuilds the warning list. Exit on
        // touch adds one row, and turning full brightness off, which starts on, leaves no row and
        // hides the list.
        activity.findViewById<CheckBox>(R.id.touchExit).performClick()
        assertTrue(preferences().getBoolean("screenTouchExit", false))
        assertEquals(View.VISIBLE, warnings.visibility)
        assertEquals(1, warnings.childCount)

        activity.findViewById<CheckBox>(R.id.touchMaximumBrightness).performClick()
        assertFalse(preferences().getBoolean("screenTouchUseMaximumBrightness", true))
        assertEquals(View.GONE, warnings.visibility)

        val finalBrightness = activity.findViewById<SeekBar>(R.id.dimmerFinalBrightnessBar)
        finalBrightness.progress = 255
        // Setting progress in code does not call onStopTrackingTouch, and the value is stored from
        // that callback, so the test calls it itself; progress 255 maps to 1.0.
        shadowOf(finalBrightness).onSeekBarChangeListener.onStopTrackingTouch(finalBrightness)
        assertEquals(1f, preferences().getFloat("screenDimmerFinalBrightness", 0f))
        // A final brightness of 1 brings back one warning row.
        assertEquals(1, warnings.childCount)

        activity.findViewById<View>(R.id.colorLabel).performClick()
        val chooser = ShadowAlertDialog.getLatestAlertDialog()
        // Item 3 of the colour list stores the blue background colour resource.
        shadowOf(chooser).clickOnItem(3)
        assertEquals(context.getColor(R.color.background_color_blue), preferences().getInt("backgroundColor", 0))

        // A Spinner's selection reaches its listener through a posted message, so idle runs it
        // before the check; item 2 stores 300000 ms, which is five minutes.
        activity.findViewById<Spinner>(R.id.touchMaximumBrightnessDuration).setSelection(2)
        idle()
        assertEquals(300000L, preferences().getLong("screenTouchMaximumBrightnessDuration", 0))
    }

    @Test
    fun generalWarningsShowUntilAccepted() {
        startSetup(acceptWarnings = false)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The dialog is not cancelable, so only its positive button closes it.
        assertFalse(shadowOf(dialog).isCancelable)
        clickDialogButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(generalPreferences().getBoolean("hasAcceptedGeneralBehaviorWarnings", false))

        // Clearing the last-dialog record lets the null check show that a start with the warnings
        // accepted opens no dialog.
        ShadowDialog.reset()
        startSetup()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun updateNoticeShowsOnceAfterAnUpdateFromBeforeVersion4() {
        // The companion values are set directly, as an update from version 3 would leave them,
        // without running onCreate.
        ApplicationBase.isUpdate = true
        ApplicationBase.lastVersionCode = 3
        startSetup()
        assertEquals("What is new", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())

        ShadowDialog.reset()
        // The notice shows once: a second start with the same companion values opens no dialog.
        startSetup()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aboutDialogShowsItsLinks() {
        val activity = startSetup()
        // openAboutDialog takes a view as an onClick handler does, and any view of the screen
        // works.
        activity.openAboutDialog(activity.findViewById<View>(R.id.sumUpGroup)!!)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val text = shadowOf(dialog).view as TextView
        // The dialog's view is a single TextView whose links are handled by the app's
        // LinkClickMovementMethod.
        assertTrue(text.movementMethod is LinkClickMovementMethod)
        assertTrue(text.text.toString().contains("nightlight.example.org"))
    }
}
