/*
 * Checks three paths that change stored state away from the setup screen's own settings. The
 * home-screen checkbox swaps which launcher components are enabled and shows a warning dialog. The
 * backup agent's restore step clears flags and re-reads the real component state. The
 * application's start compares the stored version code to tell a first start from an update. The
 * tests use the shared helpers for the two preference files and for starting the setup screen with
 * the wizard done, and read component states through the package manager.
 */
package net.valterix.nightlight

import android.app.AlertDialog
import android.content.ComponentName
import android.content.pm.PackageManager
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ScrollView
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

@RunWith(RobolectricTestRunner::class)
class HomeScreenBackupAppTest {

    /**
     * Reads the package manager's setting for a component of this package; a component never set
     * explicitly reports COMPONENT_ENABLED_STATE_DEFAULT, which is neither enabled nor disabled.
     */
    private fun state(name: String) = context.packageManager.getComponentEnabledSetting(ComponentName(context.packageName, name))

    @Test
    fun homeScreenToggleSwitchesTheLauncherComponentsAndWarnsUntilToldNotTo() {
        val activity = startSetup()
        val toggle = activity.findViewById<CheckBox>(R.id.showMainActivityOnHomeScreen)
        // Turning the option on disables the plain setup component, enables both components in the
        // explicit package and stores the flag.
        toggle.performClick()
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(SetupActivity::class.java.name))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("net.valterix.nightlight.explicit.MainActivity"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("net.valterix.nightlight.explicit.SetupActivity"))
        assertTrue(preferences().getBoolean("miscellaneousShowMainActivityOnHomeScreen", false))

        // The warning's "do not show again"
        val content = (shadowOf(ShadowAlertDialog.getLatestAlertDialog()).view as FrameLayout).getChildAt(0) as ScrollView
        // The dialog's custom view is a FrameLayout holding a ScrollView, and the checkbox is the
        // second child of the ScrollView's layout; any change to that dialog layout breaks these
        // casts.
        val doNotShowAgain = (content.getChildAt(0) as android.view.ViewGroup).getChildAt(1) as CheckBox
        doNotShowAgain.performClick()
        // Ticking the box stores the flag at once, before the dialog is closed.
        assertTrue(generalPreferences().getBoolean("doNotDisplayDisabledAppChangeBehaviorWarning", false))
        clickDialogButton(AlertDialog.BUTTON_POSITIVE)

        // Clears the shadow's record of the last dialog, so the null check below shows that
        // turning the option off opens no new warning.
        ShadowDialog.reset()
        toggle.performClick()
        // Turning it off reverses the components and clears the stored flag.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(SetupActivity::class.java.name))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("net.valterix.nightlight.explicit.MainActivity"))
        assertFalse(preferences().getBoolean("miscellaneousShowMainActivityOnHomeScreen", true))
        // No dialog appears, because the do-not-show flag was stored above.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun restoreResetsFlagsAndTimesAndFollowsTheRealLauncherState() {
        // Every value set here is one that onRestoreFinished resets or removes, as the asserts
        // below check.
        generalPreferences().edit().putBoolean("hasAcceptedGeneralBehaviorWarnings", true)
            .putBoolean("doNotDisplayDisabledAppChangeBehaviorWarning", true).commit()
        preferences().edit().putLong("scheduledAppStartTime", 5L).putString("automaticStartAt", "20:00:00")
            .putBoolean("miscellaneousShowMainActivityOnHomeScreen", true).commit()
        // setupBackupAgent creates the agent attached to the test application, and
        // onRestoreFinished is called directly because no real restore runs.
        val agent = Robolectric.setupBackupAgent(CustomBackupAgent::class.java)
        agent.onRestoreFinished()
        assertFalse(generalPreferences().getBoolean("hasAcceptedGeneralBehaviorWarnings", true))
        assertFalse(generalPreferences().getBoolean("doNotDisplayDisabledAppChangeBehaviorWarning", true))
        assertFalse(preferences().contains("scheduledAppStartTime"))
        assertFalse(preferences().contains("automaticStartAt"))
        // The home-screen flag is not kept from the restored data. It is set from the explicit
        // setup component, which is still in its default state here, so it reads false.
        assertFalse(preferences().getBoolean("miscellaneousShowMainActivityOnHomeScreen", true))

        context.packageManager.setComponentEnabledSetting(
            ComponentName(context.packageName, "net.valterix.nightlight.explicit.SetupActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0)
        // With that component enabled, a second restore sets the flag to true, so the flag follows
        // the component state.
        agent.onRestoreFinished()
        assertTrue(preferences().getBoolean("miscellaneousShowMainActivityOnHomeScreen", false))
    }

    @Test
    fun applicationStartTellsFirstStartAndUpdate() {
        // The test's application object is the app's ApplicationBase, and its companion flags are
        // static, so each onCreate call below overwrites them.
        val application = context as ApplicationBase
        // Robolectric started the app on a fresh install
        assertTrue(ApplicationBase.isFirstStart)
        assertEquals(8, generalPreferences().getInt("lastInstalledVersionCode", 0))

        // Storing an older code makes the next start an update from 3, and the notice for version
        // 4 is due because 3 is below it.
        generalPreferences().edit().putInt("lastInstalledVersionCode", 3).commit()
        application.onCreate()
        assertFalse(ApplicationBase.isFirstStart)
        assertTrue(ApplicationBase.isUpdate)
        assertTrue(ApplicationBase.hasNoticeToShow(4))

        // The previous onCreate stored the code again, so a start with nothing changed is neither
        // a first start nor an update.
        application.onCreate()
        assertFalse(ApplicationBase.isFirstStart)
        assertFalse(ApplicationBase.isUpdate)

        // An install from before the version was stored, with the wizard finished, counts as version 1
        generalPreferences().edit().remove("lastInstalledVersionCode").putBoolean("hasFinishedWizard", true).commit()
        application.onCreate()
        assertEquals(1, ApplicationBase.lastVersionCode)
    }
}
