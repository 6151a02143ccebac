/*
 * Shows and edits the background colour and the screen brightness of one Settings object, saving
 * after each change. setSettings stores the settings and wires the views. Clicks on the swatch,
 * the label and the test button reach SettingsClickListener with codes 0, 1 and 2.
 * showColorChooser relies on the settings stored here earlier.
 */
package net.valterix.nightlight.settings

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.bindings.GeneralSettingsBindingProvider
import app.bindings.NoOpDialogClickListener
import app.bindings.SettingsClickListener
import net.valterix.nightlight.R
import net.valterix.nightlight.SeekBarChangeListener
import net.valterix.nightlight.SetupActivity

/**
 * Settings section for the background colour, the brightness and the test run.
 */
class GeneralSettingsLayout(context: Context, set: AttributeSet?) : LinearLayout(context, set, defaultValue) {
    companion object {
        const val defaultValue = 0
    }

    @JvmField
    var settings: SetupActivity.Settings? = null

    private val binding by lazy(GeneralSettingsBindingProvider(this))

    fun setSettings(settings: SetupActivity.Settings) {
        this.settings = settings
        binding.colorIndication.setBackgroundColor(settings.backgroundColor)
        // Swatch and label get codes 0 and 1, and the test button below gets 2. What each code
        // does is decided in SettingsClickListener.
        binding.colorIndication.setOnClickListener(SettingsClickListener(this, 0))
        binding.colorLabel.setOnClickListener(SettingsClickListener(this, 1))
        // The max goes before the progress so the value is not clamped to SeekBar's default max of
        // 100.
        binding.brightnessBar.max = 255
        binding.brightnessBar.progress = SetupActivity.toBrightnessValue(settings.screenBrightness)
        binding.brightnessBar.setOnSeekBarChangeListener(SeekBarChangeListener { brightness: Float ->
            settings.screenBrightness = brightness
            settings.savePreferences()
        })
        binding.testButton.setOnClickListener(SettingsClickListener(this, 2))
    }

    fun showColorChooser(view: View) {
        // Colour values and names are matched by index, so picking the third name stores
        // colors[2]. Both resource arrays must keep the same length and order.
        val colors = resources.getIntArray(R.array.background_color_values)
        AlertDialog.Builder(view.context)
            .setItems(R.array.background_color_names) { _, which ->
                settings!!.backgroundColor = colors[which]
                settings!!.savePreferences()
                // The swatch is recoloured here directly, because setSettings painted it only
                // once.
                binding.colorIndication.setBackgroundColor(colors[which])
            }
            .setNegativeButton(android.R.string.cancel, NoOpDialogClickListener())
            .show()
    }
}
