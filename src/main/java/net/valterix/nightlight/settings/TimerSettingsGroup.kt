/*
 * Timer section of the settings screen. setup wires the start and stop time buttons to the shared
 * settings. Every change saves the preferences and rebuilds the automatic start and stop schedule
 * from a snapshot. Two missed-wakeup flags decide which error-handling controls are visible. The
 * binding is built lazily from the parent view, so setup, the flag setters and updateVisibility
 * all need the view attached to a parent first.
 */
package net.valterix.nightlight.settings

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import net.valterix.nightlight.helper.AutomaticStartAndStopHelper
import app.bindings.BatteryOptimizationResetListener
import app.bindings.DialogCancelAction
import app.bindings.OpenBatterySettingsAction
import app.bindings.TimerSettingsGroupBindingProvider
import java.sql.Time
import app.listeners.ClickRouter
import net.valterix.nightlight.R
import net.valterix.nightlight.SetupActivity
import dialogs.AlertDialogConfig

class TimerSettingsGroup(context: Context, set: AttributeSet?) : LinearLayout(context, set, DEFAULT_FLAG) {
    companion object {
        /**
         * Passed as defStyleAttr, so no default style attribute is applied.
         */
        const val DEFAULT_FLAG = 0
    }

    /**
     * Assigned by setup; the time button callbacks read and save it.
     */
    lateinit var settings: SetupActivity.Settings

    private val binding by lazy(TimerSettingsGroupBindingProvider(this))

    /**
     * Each setter stores the value and immediately re-runs updateVisibility, so the controls
     * follow the latest pair of flag values.
     */
    var hasMissedWakeup = false
        set(value) {
            field = value
            updateVisibility()
        }

    var hasMissedWakeupRemainingErrorHandlingOptions = false
        set(value) {
            field = value
            updateVisibility()
        }

    fun setup(activity: Activity, settings: SetupActivity.Settings) {
        this.settings = settings

        SetupActivity.ViewBinder.bindTimeButton(
            true,
            binding.automaticStartButton,
            settings.automaticStartAt
        ) { time: Time? ->
            this.settings.automaticStartAt = time
            this.settings.savePreferences()

            AutomaticStartAndStopHelper.updateSchedule(context, this.settings.toSnapshot())

            // Only a chosen start time triggers the battery optimization check; clearing it to
            // null does not.
            if (time != null) {
                Log.d("TimerSettingsGroup", "Checking for doze mode")

                // isIgnoringBatteryOptimizations exists only from API 23, so older versions skip
                // the check entirely.
                if (Build.VERSION.SDK_INT >= 23) {
                    Log.d("TimerSettingsGroup", "API version applies")

                    val packageName = activity.applicationContext.packageName
                    Log.d("TimerSettingsGroup", "packageName: $packageName")
                    Log.d("TimerSettingsGroup", "packageName: ${activity.packageName}")

                    val pm = activity.getSystemService(Context.POWER_SERVICE) as PowerManager

                    // Exempt apps get no dialog. Otherwise, the dialog's positive action opens the
                    // battery settings for this package name.
                    if (pm.isIgnoringBatteryOptimizations(packageName)) {
                        Log.d("TimerSettingsGroup", "App is allowed to ignore battery optimizations")
                    } else {
                        Log.d("TimerSettingsGroup", "App is NOT allowed to ignore battery optimizations, showing dialog")

                        val dialog = AlertDialogConfig(activity)
                        dialog.title(R.string.setup_screen_section_timer_permission_request_dialog_title)
                        dialog.message(R.string.setup_screen_section_timer_permission_request_dialog_description)
                        dialog.positiveButton(R.string.setup_screen_section_timer_permission_request_dialog_action_open_settings, OpenBatterySettingsAction(activity, packageName))
                        dialog.negativeButton(android.R.string.cancel, DialogCancelAction.instance)
                        dialog.show()
                    }

                } else {
                    Log.d("TimerSettingsGroup", "API version does not apply")
                }
            }
        }

        // The stop time follows the same save-and-reschedule path but never triggers the battery
        // optimization check.
        SetupActivity.ViewBinder.bindTimeButton(
            false,
            binding.automaticStopButton,
            settings.automaticStopAt
        ) { time: Time? ->
            this.settings.automaticStopAt = time
            this.settings.savePreferences()

            AutomaticStartAndStopHelper.updateSchedule(activity, this.settings.toSnapshot())
        }

        binding.remainingOptionsButton.setOnClickListener(ClickRouter(activity, 2))

        binding.batteryOptimizationButton.setOnClickListener(BatteryOptimizationResetListener(activity, this))
    }

    fun updateVisibility() {
        // The container is shown only when hasMissedWakeup is true, and inside it exactly one
        // button is visible. For example, hasMissedWakeup = true with
        // hasMissedWakeupRemainingErrorHandlingOptions = false shows the battery optimization
        // button and hides the remaining options button.
        if (hasMissedWakeup) {
            binding.missedWakeupContainer.visibility = View.VISIBLE

            if (hasMissedWakeupRemainingErrorHandlingOptions) {
                binding.remainingOptionsButton.visibility = View.VISIBLE
                binding.batteryOptimizationButton.visibility = View.GONE

            } else {
                binding.remainingOptionsButton.visibility = View.GONE
                binding.batteryOptimizationButton.visibility = View.VISIBLE
            }

        } else {
            // The inner buttons keep their last visibility here, but the hidden container hides
            // them anyway.
            binding.missedWakeupContainer.visibility = View.GONE
        }
    }
}
