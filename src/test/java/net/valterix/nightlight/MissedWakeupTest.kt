/*
 * Drives the handling of a missed automatic start on the setup screen. A stored start time in the
 * past makes the screen show a container and a chain of dialogs. Each dialog opens a screen for a
 * result and, on return, stores a flag and shows the next step. The steps run from the battery
 * optimisation request to its list, then the device settings, then an email to support, and the
 * stored flags decide where a later start resumes. Whether the app is exempt from battery
 * optimisation, set through the PowerManager shadow, can end the chain early.
 */
package net.valterix.nightlight

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.PowerManager
import android.view.View
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSystem

@RunWith(RobolectricTestRunner::class)
class MissedWakeupTest {

    private fun title() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString()

    private fun flag(key: String) = preferences().getBoolean(key, false)

    /** Takes the positive button of the dialog shown last and answers the activity it starts. */
    private fun openAndReturn(activity: SetupActivity, requestCode: Int, resultCode: Int = Activity.RESULT_CANCELED): Intent {
        clickDialogButton(AlertDialog.BUTTON_POSITIVE)
        // The expected request code pins which step's screen was opened, so a step out of order
        // fails here rather than later.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(requestCode, request.requestCode)
        shadowOf(activity).receiveResult(request.intent, resultCode, null)
        // Handling the result may post work to the main looper, so that work runs before the next
        // dialog is read.
        idle()
        // The started intent is returned so a caller can inspect its extras, as the email step
        // does.
        return request.intent
    }

    private fun startWithMissedStart(): SetupActivity {
        // One minute in the past counts as missed; the last test shows that one minute ahead does
        // not.
        preferences().edit().putLong("scheduledAppStartTime", ShadowSystem.currentTimeMillis() - 60000).commit()
        return startSetup()
    }

    @Test
    fun missedStartWalksThroughEveryStep() {
        val activity = startWithMissedStart()
        // Starting the screen removes the stored time as it detects the missed start.
        assertFalse(preferences().contains("scheduledAppStartTime"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.missedWakeupContainer).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.remainingOptionsButton).visibility)
        assertEquals("Missed automatic start", title())

        // The request is accepted but the app is still not exempt: the next step follows
        openAndReturn(activity, 3452, Activity.RESULT_OK)
        assertTrue(flag("userHasAcceptedBatteryOptimizationsRequest"))
        assertEquals("Battery optimisation list", title())

        // Back from the list, the user could not change it: the device settings follow
        openAndReturn(activity, 3453)
        assertTrue(flag("userHasCheckedBatteryOptimizationsList"))
        // The negative button of the list dialog is what moves on to the device settings step.
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE)
        assertEquals("Device settings", title())

        openAndReturn(activity, 3454)
        assertTrue(flag("userHasCheckedGeneralSettings"))
        clickDialogButton(AlertDialog.BUTTON_POSITIVE)

        // "Remaining options" continues with the email
        activity.findViewById<Button>(R.id.remainingOptionsButton).performClick()
        assertEquals("Write to support", title())
        val chooser = openAndReturn(activity, 3455)
        // The chooser wraps the email intent in EXTRA_INTENT; the typed getParcelableExtra
        // overload needs API 33 or higher.
        val email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The asserted pieces fix the labels of the device details in the email text and the order
        // in which they follow each other.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)!!.contains("DeviceInfo:\nOS Version: "))
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)!!.contains("\nOS API Level: 35\n"))
        assertTrue(flag("userHasSentEmail"))
        // Once the email is sent, the remaining-options button hides and the battery optimisation
        // button is shown.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.remainingOptionsButton).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.batteryOptimizationButton).visibility)

        // "Battery optimisation" resets the steps
        activity.findViewById<Button>(R.id.batteryOptimizationButton).performClick()
        assertFalse(flag("userHasCheckedBatteryOptimizationsList") || flag("userHasCheckedGeneralSettings") || flag("userHasSentEmail"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.remainingOptionsButton).visibility)
    }

    @Test
    fun exemptAppOrStepsDoneLeaveNoOption() {
        // The app is already exempt and both checks are stored, so the request, list and settings
        // steps are passed over and the first dialog is the support email.
        shadowOf(context.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(context.packageName, true)
        preferences().edit().putBoolean("userHasCheckedBatteryOptimizationsList", true).putBoolean("userHasCheckedGeneralSettings", true).commit()
        startWithMissedStart().let {
            assertEquals("Write to support", title())
            assertEquals(View.VISIBLE, it.findViewById<View>(R.id.remainingOptionsButton).visibility)
        }
        // Once the email is marked sent, the container still reports the missed start but offers
        // no further step.
        preferences().edit().putBoolean("userHasSentEmail", true).commit()
        startWithMissedStart().let {
            assertEquals(View.VISIBLE, it.findViewById<View>(R.id.missedWakeupContainer).visibility)
            assertEquals(View.GONE, it.findViewById<View>(R.id.remainingOptionsButton).visibility)
        }
    }

    @Test
    fun exemptionGrantedByTheRequestEndsTheHandling() {
        val activity = startWithMissedStart()
        clickDialogButton(AlertDialog.BUTTON_POSITIVE)
        val request = shadowOf(activity).nextStartedActivityForResult
        // The exemption is granted between opening the request and receiving its result, as if the
        // user allowed it on that screen.
        shadowOf(context.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(context.packageName, true)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        idle()
        // Because the app is now exempt, the accepted flag is not stored and no next dialog opens,
        // so the latest dialog is still the first one.
        assertFalse(flag("userHasAcceptedBatteryOptimizationsRequest"))
        assertEquals("Missed automatic start", title())
    }

    @Test
    fun scheduledStartStillAheadIsNoMissedStart() {
        preferences().edit().putLong("scheduledAppStartTime", ShadowSystem.currentTimeMillis() + 60000).commit()
        assertEquals(View.GONE, startSetup().findViewById<View>(R.id.missedWakeupContainer).visibility)
    }
}
