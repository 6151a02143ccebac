/*
 * Checks where the launcher entry leads. On a fresh install the setup screen starts the wizard's
 * welcome step. Once the wizard is marked finished, the screen shows its summary with the default
 * one-hour dimmer time.
 */
package net.valterix.nightlight

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import net.valterix.nightlight.wizard.WelcomeActivity
import net.valterix.nightlight.wizard.WizardManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        // activeWizard is static state that outlives a single test, so it is cleared before each
        // test to keep a value set elsewhere from changing the outcome.
        WizardManager.activeWizard = false
    }

    private fun launcherIntent(): Intent =
        context.packageManager.getLaunchIntentForPackage(context.packageName)!!

    @Test
    fun freshInstallOpensTheWizard() {
        val activity = Robolectric.buildActivity(SetupActivity::class.java, launcherIntent()).setup().get()
        assertEquals(WelcomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun finishedWizardShowsTheSummary() {
        // Writes the same preference file and key that startSetup uses to mark the wizard done.
        context.getSharedPreferences("GeneralPreferences", Context.MODE_PRIVATE).edit().putBoolean("hasFinishedWizard", true).commit()
        val activity = Robolectric.buildActivity(SetupActivity::class.java, launcherIntent()).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.sumUpGroup).visibility)
        assertEquals("1 hour", activity.findViewById<TextView>(R.id.sumUpDimmerTimeHours).text.toString())
    }
}
