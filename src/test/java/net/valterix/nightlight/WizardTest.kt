/*
 * Walks the first-run wizard from a fresh install. The setup screen opens the welcome step, and
 * each step finishes and starts the next when its button is pressed; follow builds each started
 * activity as the system would. One test records the classes visited up to the help hint step,
 * whose skip button ends the wizard. The other shows that a setting changed in a step is stored
 * and that the finish button ends the wizard early.
 */
package net.valterix.nightlight

import android.app.AlertDialog
import android.widget.Button
import android.widget.CheckBox
import net.valterix.nightlight.wizard.DimmerActivity
import net.valterix.nightlight.wizard.GeneralBehaviorActivity
import net.valterix.nightlight.wizard.HelpHintActivity
import net.valterix.nightlight.wizard.ScreenTouchActivity
import net.valterix.nightlight.wizard.TimerActivity
import net.valterix.nightlight.wizard.WelcomeActivity
import net.valterix.nightlight.wizard.WizardManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class WizardTest {

    @Before
    fun reset() {
        // Clears the static wizard flag so each test starts the wizard afresh.
        WizardManager.activeWizard = false
    }

    private fun startWizard() =
        follow(Robolectric.buildActivity(SetupActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup().get())

    @Test
    fun nextWalksAllStepsAndEndsOnTheSetupScreen() {
        var step = startWizard()
        val steps = mutableListOf<Class<*>>(step.javaClass)
        // The welcome step's next button is actionNextBottom, while the later steps use
        // actionNext.
        step.findViewById<Button>(R.id.actionNextBottom).performClick()
        // The loop stops after skip is clicked on the help hint step, so that step's stored flag
        // and next activity are checked after the loop.
        while (step !is HelpHintActivity) {
            assertTrue(step.isFinishing)
            step = follow(step)
            steps += step.javaClass
            if (step is TimerActivity) {
                // The general behaviour warnings show until they are accepted
                val warnings = ShadowAlertDialog.getLatestAlertDialog()
                assertTrue(warnings.isShowing)
                clickDialogButton(AlertDialog.BUTTON_POSITIVE)
                assertTrue(generalPreferences().getBoolean("hasAcceptedGeneralBehaviorWarnings", false))
            }
            step.findViewById<Button>(if (step is HelpHintActivity) R.id.actionSkip else R.id.actionNext).performClick()
        }
        assertEquals(
            listOf(WelcomeActivity::class.java, GeneralBehaviorActivity::class.java, DimmerActivity::class.java,
                ScreenTouchActivity::class.java, TimerActivity::class.java, HelpHintActivity::class.java),
            steps
        )
        // Skipping the help hint marks the wizard finished and returns to the setup screen.
        assertTrue(generalPreferences().getBoolean("hasFinishedWizard", false))
        assertEquals(SetupActivity::class.java.name, shadowOf(step).nextStartedActivity.component!!.className)
    }

    @Test
    fun settingChangedInAStepIsStoredAndFinishEndsTheWizard() {
        val welcome = startWizard()
        welcome.findViewById<Button>(R.id.actionNextBottom).performClick()
        val general = follow(welcome)
        general.findViewById<Button>(R.id.actionNext).performClick()
        val dimmer = follow(general)
        // Unchecking the dimmer on its step writes false at once.
        dimmer.findViewById<CheckBox>(R.id.dimmerInUse).performClick()
        assertFalse(preferences().getBoolean("screenDimmerIsInUse", true))

        // Finish on a step before the last stores the same finished flag and returns to the same
        // setup screen as skipping at the end.
        dimmer.findViewById<Button>(R.id.actionFinish).performClick()
        assertTrue(generalPreferences().getBoolean("hasFinishedWizard", false))
        assertEquals(SetupActivity::class.java.name, shadowOf(dimmer).nextStartedActivity.component!!.className)
    }
}
