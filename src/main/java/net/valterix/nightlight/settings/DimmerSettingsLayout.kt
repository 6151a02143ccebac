/*
 * Fills the dimmer views from one Settings object and writes each change straight back to it.
 * Preferences are saved after every change, so there is no separate save step. setLayout must run
 * before the user interacts with the section, because all the listeners are attached there.
 */
package net.valterix.nightlight.settings

import android.app.TimePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.bindings.DimmerSettingsBindingProvider
import java.sql.Time
import net.valterix.nightlight.SeekBarChangeListener
import net.valterix.nightlight.SetupActivity

/**
 * Settings section for the dimmer: in use, duration, final brightness and exit afterwards.
 */
class DimmerSettingsLayout(context: Context, set: AttributeSet?) : LinearLayout(context, set, 0) {

    /**
     * Bound lazily on first access, so the child views must already exist when setLayout first
     * touches binding.
     */
    private val binding by lazy(DimmerSettingsBindingProvider(this))

    fun setLayout(settings: SetupActivity.Settings) {
        // The getter block supplies the current value. The second block stores the new Boolean and
        // saves at once.
        SetupActivity.ViewBinder.bindCheckBoxWithClick(binding.inUse, { settings.screenDimmerIsInUse }) {
            settings.screenDimmerIsInUse = it
            settings.savePreferences()
        }
        bindDuration(settings)
        // The max is set before the progress. Otherwise a converted value above SeekBar's default
        // max of 100 would be clamped.
        binding.finalBrightnessBar.max = 255
        binding.finalBrightnessBar.progress = SetupActivity.toBrightnessValue(settings.screenDimmerFinalBrightness)
        binding.finalBrightnessBar.setOnSeekBarChangeListener(SeekBarChangeListener { brightness: Float ->
            settings.screenDimmerFinalBrightness = brightness
            settings.savePreferences()
        })
        SetupActivity.ViewBinder.bindCheckBoxWithClick(binding.switchOffAfterwards, { settings.screenDimmerSwitchOffAfterwards }) {
            settings.screenDimmerSwitchOffAfterwards = it
            settings.savePreferences()
        }
    }

    private fun bindDuration(settings: SetupActivity.Settings) {
        val duration = settings.screenDimmerDuration
        binding.durationButton.text = SetupActivity.ViewBinder.timeFormatFor(context).format(duration)
        binding.durationButton.setOnClickListener {
            // The picker opens at the current duration in 24-hour mode.
            TimePickerDialog(context, { _, hours, minutes ->
                // Setting the duration saves it
                settings.screenDimmerDuration = Time(hours, minutes, 0)
                // Binding again is needed because the click listener captured the old duration.
                // Without this, the label would stay stale and the next picker would open at the
                // previous value.
                bindDuration(settings)
            }, duration.hours, duration.minutes, true).show()
        }
    }
}
