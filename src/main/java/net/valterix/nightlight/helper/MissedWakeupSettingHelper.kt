/*
 * continueErrorHandling reads the stored flags and shows the earliest step that is not yet done.
 * Each time setUserFlag marks a step done, the next call moves one step further on. The two
 * return-dialog builders wrap the caller's refresh function in FinishErrorHandlingCallback and
 * hand it to the confirmation dialogs they build.
 */
package net.valterix.nightlight.helper

import android.app.Activity
import android.content.Context
import android.os.PowerManager
import androidx.core.content.edit
import app.wakeup.BatteryOptimizationsDialog
import app.wakeup.ConfirmBatteryOptimizationsDialog
import app.wakeup.DeviceConfirmCancelAction
import app.wakeup.DeviceConfirmNoAction
import app.wakeup.DeviceConfirmYesAction
import app.wakeup.DeviceSpecificSettingsDialog
import app.wakeup.EmailConfirmationDialog
import app.wakeup.FinishErrorHandlingCallback
import app.wakeup.MissedWakeupWhitelistDialog
import dialogs.AlertDialogConfig
import net.valterix.nightlight.R
import org.jetbrains.anko.alert

/**
 * Walks the user through what can make a scheduled start fail, one step at a time: the request to
 * ignore battery optimizations, the battery optimizations list, the device settings and an email
 * to support. Each step done is stored as a user flag in "BabyNightLight".
 */
object MissedWakeupSettingHelper {

    /**
     * Writes true under key with commit, so a continueErrorHandling call made right after already
     * sees the step as done. This helper only ever sets flags to true.
     */
    @JvmStatic
    fun setUserFlag(context: Context, key: String) =
        context.getSharedPreferences("BabyNightLight", Context.MODE_PRIVATE).edit(commit = true) { putBoolean(key, true) }

    /**
     * Shows the first step not done yet and returns whether there was one to offer.
     */
    fun continueErrorHandling(activity: Activity): Boolean {
        // This is the same preferences file in which AutomaticStartAndStopHelper keeps its
        // scheduled times.
        val preferences = activity.getSharedPreferences("BabyNightLight", Context.MODE_PRIVATE)
        // Read fresh on each call. A user who already granted the exemption in the system screen
        // therefore skips the first step even without its flag.
        val isIgnoringBatteryOptimizations =
            (activity.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(activity.packageName)
        // The first unmet condition wins, and once every step is done the method returns false and
        // shows nothing. For example, an exempt app with no flags set gets
        // BatteryOptimizationsDialog. With the first three flags set but no email flag, it gets
        // EmailConfirmationDialog.
        val step = when {
            !isIgnoringBatteryOptimizations && !preferences.getBoolean("userHasAcceptedBatteryOptimizationsRequest", false) ->
                MissedWakeupWhitelistDialog(activity, activity.packageName)
            !preferences.getBoolean("userHasCheckedBatteryOptimizationsList", false) -> BatteryOptimizationsDialog(activity)
            !preferences.getBoolean("userHasCheckedGeneralSettings", false) -> DeviceSpecificSettingsDialog(activity, this)
            !preferences.getBoolean("userHasSentEmail", false) -> EmailConfirmationDialog(activity, this)
            else -> return false
        }
        // The chosen step serves as the setup block for Anko's alert, and show puts the dialog on
        // screen at once.
        activity.alert(step).show()
        return true
    }

    /**
     * Returns the dialog without showing it. refresh reaches the dialog only through
     * FinishErrorHandlingCallback, which calls refresh and returns null.
     */
    fun batteryOptimizationsListReturnDialog(refresh: () -> Unit, activity: Activity) =
        ConfirmBatteryOptimizationsDialog(activity, FinishErrorHandlingCallback(refresh))

    /**
     * Returns a setup block rather than a dialog. The Yes button, the No button and cancelling all
     * share one FinishErrorHandlingCallback. Inside the block, this is the AlertDialogConfig,
     * which is why the helper must be passed as this@MissedWakeupSettingHelper.
     */
    fun generalSettingsReturnDialog(refresh: () -> Unit, activity: Activity): AlertDialogConfig.() -> Unit = {
        val finish = FinishErrorHandlingCallback(refresh)
        title(R.string.missed_automatic_wakeup_handling_confirm_device_specific_settings_confirmation_dialog_title)
        message(R.string.missed_automatic_wakeup_handling_confirm_device_specific_settings_confirmation_dialog_description)
        positiveButton(R.string.missed_automatic_wakeup_handling_confirm_device_specific_settings_confirmation_dialog_action_yes, DeviceConfirmYesAction(finish))
        negativeButton(
            R.string.missed_automatic_wakeup_handling_confirm_device_specific_settings_confirmation_dialog_action_no,
            DeviceConfirmNoAction(activity, finish, this@MissedWakeupSettingHelper)
        )
        onCancelled(DeviceConfirmCancelAction(finish))
    }
}
