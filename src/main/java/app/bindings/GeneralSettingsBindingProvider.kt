/*
 * Invoked as a function, it returns a ColorBrightnessBinding bound to the parent of the given
 * layout, cast to View.
 */
package app.bindings

import android.view.View
import databinding.ColorBrightnessBinding
import net.valterix.nightlight.settings.GeneralSettingsLayout

class GeneralSettingsBindingProvider(private val layout: GeneralSettingsLayout) : () -> ColorBrightnessBinding {
    override fun invoke(): ColorBrightnessBinding {
        return ColorBrightnessBinding.bind(layout.getParent() as View)
    }
}
