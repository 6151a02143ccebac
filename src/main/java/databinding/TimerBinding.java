/*
 * Gathers the timer section's views into final fields when bind runs. These are the start and stop
 * time buttons, a container for the missed wakeup help, and two buttons for further options and
 * battery optimization.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import net.valterix.nightlight.settings.TimerSettingsGroup;

import binding.ContentBinding;

import net.valterix.nightlight.R;

/**
 * Binds the views of a settings section by looking up their ids below the given view.
 */
public final class TimerBinding extends ContentBinding {
    public final TimerSettingsGroup timerControl;
    public final Button automaticStartButton;
    public final Button automaticStopButton;
    /**
     * Typed only as View, so callers can show, hide or click it but cannot use it as a particular
     * widget.
     */
    public final View missedWakeupContainer;
    public final Button remainingOptionsButton;
    public final Button batteryOptimizationButton;

    /**
     * Lookups search only below view. An absent id leaves its field null.
     */
    private TimerBinding(View view) {
        timerControl = view.findViewById(R.id.timerSettingsLayout);
        automaticStartButton = view.findViewById(R.id.automaticStartButton);
        automaticStopButton = view.findViewById(R.id.automaticStopButton);
        missedWakeupContainer = view.findViewById(R.id.missedWakeupContainer);
        remainingOptionsButton = view.findViewById(R.id.remainingOptionsButton);
        batteryOptimizationButton = view.findViewById(R.id.batteryOptimizationButton);
    }

    public static TimerBinding bind(View view) {
        return new TimerBinding(view);
    }
}
