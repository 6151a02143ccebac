/*
 * Creates a new DimmerBinding bound to the layout's parent. That parent must be a View, and this
 * suits lazy initialization.
 */
package app.bindings

import android.view.View
import databinding.DimmerBinding
import net.valterix.nightlight.settings.DimmerSettingsLayout

class DimmerSettingsBindingProvider(private val layout: DimmerSettingsLayout) : () -> DimmerBinding {
    override fun invoke(): DimmerBinding {
        return DimmerBinding.bind(layout.getParent() as View)
    }
}
