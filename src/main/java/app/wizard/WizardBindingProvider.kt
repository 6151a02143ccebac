package app.wizard

import net.valterix.nightlight.SetupActivity

class WizardBindingProvider(private val activity: WizardBaseActivity<*>) : () -> SetupActivity.Settings {
    override fun invoke(): SetupActivity.Settings {
        // Loaded on first use, after the activity has its context.
        return SetupActivity.Settings.loadFromPreferences(activity) {}
    }
}
