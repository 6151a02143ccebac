/*
 * A function object that returns a ScreenTouchBinding for the layout's parent view. A parent that
 * is not a View throws ClassCastException.
 */
package app.bindings

import android.view.View
import databinding.ScreenTouchBinding
import net.valterix.nightlight.settings.ScreenTouchSettingsLayout

class ScreenTouchSettingsBindingProvider(private val layout: ScreenTouchSettingsLayout) : () -> ScreenTouchBinding {
    override fun invoke(): ScreenTouchBinding {
        return ScreenTouchBinding.bind(layout.getParent() as View)
    }
}
