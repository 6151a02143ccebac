package net.valterix.nightlight

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import net.valterix.nightlight.wizard.WizardManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

val context: Context get() = RuntimeEnvironment.getApplication()

fun preferences(): SharedPreferences = context.getSharedPreferences("BabyNightLight", Context.MODE_PRIVATE)

fun generalPreferences(): SharedPreferences = context.getSharedPreferences("GeneralPreferences", Context.MODE_PRIVATE)

/** Starts the launcher activity with the wizard finished and its warnings accepted unless told. */
fun startSetup(acceptWarnings: Boolean = true): SetupActivity {
    WizardManager.activeWizard = false
    generalPreferences().edit().putBoolean("hasFinishedWizard", true).putBoolean("hasAcceptedGeneralBehaviorWarnings", acceptWarnings).commit()
    return Robolectric.buildActivity(SetupActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup().get()
}

/** Starts the activity that [from] started, as the system would. */
fun follow(from: Activity): Activity {
    val next = shadowOf(from).nextStartedActivity
    return Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
}

fun startActivity(intent: Intent): Activity =
    Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

/** Clicks a button of the dialog shown last and runs what the click posts. */
fun clickDialogButton(which: Int) {
    org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick()
    idle()
}
