/*
 * Binds one checkbox to the home-screen setting. The current value is read from settings, and each
 * change is passed to a HomeScreenToggleAction that holds this layout.
 */
package net.valterix.nightlight.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.bindings.HomeScreenToggleAction
import app.bindings.MiscellaneousSettingsBindingProvider
import net.valterix.nightlight.SetupActivity

/**
 * Settings section for showing the night light itself on the home screen.
 */
class MiscellaneousSettingsLayout(context: Context, set: AttributeSet?) : LinearLayout(context, set, defaultValue) {
    companion object {
        const val defaultValue = 0
    }

    /**
     * lateinit, so reading it before setLayout throws. It is set before the toggle is created, so
     * anything reaching the settings through this layout finds them.
     */
    lateinit var settings: SetupActivity.Settings

    private val binding by lazy(MiscellaneousSettingsBindingProvider(this))

    fun setLayout(settings: SetupActivity.Settings) {
        this.settings = settings
        val toggle = HomeScreenToggleAction(this)
        SetupActivity.ViewBinder.bindCheckBoxWithClick(binding.showOnHomeScreen, { settings.miscellaneousShowMainActivityOnHomeScreen }) {
            // Unlike the other sections, this layout saves nothing itself, and storing the change
            // is left to the toggle.
            toggle.invoke(it)
        }
    }
}
