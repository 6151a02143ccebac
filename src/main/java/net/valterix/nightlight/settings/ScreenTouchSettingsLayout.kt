/*
 * Binds three checkboxes and a duration spinner to the touch options of one Settings object.
 * Preferences are saved right after each change.
 */
package net.valterix.nightlight.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.bindings.ScreenTouchSettingsBindingProvider
import net.valterix.nightlight.R
import net.valterix.nightlight.SetupActivity

/**
 * Settings section for what a touch on the night light does.
 */
class ScreenTouchSettingsLayout(context: Context, set: AttributeSet?) : LinearLayout(context, set, 0) {

    private val binding by lazy(ScreenTouchSettingsBindingProvider(this))

    fun setLayout(settings: SetupActivity.Settings) {
        SetupActivity.ViewBinder.bindCheckBoxWithClick(binding.maximumBrightness, { settings.screenTouchUseMaximumBrightness }) {
            settings.screenTouchUseMaximumBrightness = it
            settings.savePreferences()
        }
        SetupActivity.ViewBinder.bindSpinner(
            binding.maximumBrightnessDuration,
            SetupActivity.TimeOutPreset.values().map { it.millis to resources.getQuantityString(R.plurals.setup_screen_minutes, it.minutes, it.minutes) },
            settings.screenTouchMaximumBrightnessDuration
        ) {
            // The callback's value replaces the stored duration, and the current duration is
            // passed in above.
            settings.screenTouchMaximumBrightnessDuration = it
            settings.savePreferences()
        }
        SetupActivity.ViewBinder.bindCheckBoxWithClick(binding.resetDimmer, { settings.screenTouchResetDimmer }) {
            settings.screenTouchResetDimmer = it
            settings.savePreferences()
        }
        SetupActivity.ViewBinder.bindCheckBoxWithClick(binding.exit, { settings.screenTouchExit }) {
            settings.screenTouchExit = it
            settings.savePreferences()
        }
    }
}
