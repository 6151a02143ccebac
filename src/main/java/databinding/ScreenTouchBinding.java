/*
 * Gathers the touch section's views into final fields when bind runs. These are three checkboxes,
 * for maximum brightness, dimmer reset and exit, and the spinner of maximum brightness durations.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import net.valterix.nightlight.settings.ScreenTouchSettingsLayout;

import binding.ContentBinding;

import net.valterix.nightlight.R;

/**
 * Binds the views of a settings section by looking up their ids below the given view.
 */
public final class ScreenTouchBinding extends ContentBinding {
    public final ScreenTouchSettingsLayout touchControl;
    public final CheckBox maximumBrightness;
    public final Spinner maximumBrightnessDuration;
    public final CheckBox resetDimmer;
    public final CheckBox exit;

    /**
     * Every field is set exactly once here by findViewById under view. An id missing from that
     * subtree leaves its field null.
     */
    private ScreenTouchBinding(View view) {
        touchControl = view.findViewById(R.id.screenTouchSettingsLayout);
        maximumBrightness = view.findViewById(R.id.touchMaximumBrightness);
        maximumBrightnessDuration = view.findViewById(R.id.touchMaximumBrightnessDuration);
        resetDimmer = view.findViewById(R.id.touchResetDimmer);
        exit = view.findViewById(R.id.touchExit);
    }

    /**
     * Static factory and the only entry point, because the constructor is private.
     */
    public static ScreenTouchBinding bind(View view) {
        return new ScreenTouchBinding(view);
    }
}
