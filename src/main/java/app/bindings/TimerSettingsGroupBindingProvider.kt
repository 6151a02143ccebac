/*
 * Creates a TimerBinding from the group's parent view. TimerSettingsGroup hands it to lazy so its
 * binding is built once.
 */
package app.bindings

import android.view.View
import databinding.TimerBinding
import net.valterix.nightlight.settings.TimerSettingsGroup

class TimerSettingsGroupBindingProvider(private val group: TimerSettingsGroup) : () -> TimerBinding {
    override fun invoke(): TimerBinding {
        return TimerBinding.bind(group.getParent() as View)
    }
}
