/*
 * Each call produces a fresh MiscellaneousLayoutBinding by binding the layout's parent, so that
 * parent must be a View.
 */
package app.bindings

import android.view.View
import databinding.MiscellaneousLayoutBinding
import net.valterix.nightlight.settings.MiscellaneousSettingsLayout

class MiscellaneousSettingsBindingProvider(private val layout: MiscellaneousSettingsLayout) : () -> MiscellaneousLayoutBinding {
    override fun invoke(): MiscellaneousLayoutBinding {
        return MiscellaneousLayoutBinding.bind(layout.getParent() as View)
    }
}
