/*
 * Gathers the dimmer section's views into final fields, filled once when bind runs. These are the
 * section layout, the in-use and exit checkboxes, the duration button and the final brightness
 * bar.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import net.valterix.nightlight.settings.DimmerSettingsLayout;

import binding.ContentBinding;

import net.valterix.nightlight.R;

/**
 * Binds the views of a settings section by looking up their ids below the given view.
 */
public final class DimmerBinding extends ContentBinding {
    public final DimmerSettingsLayout controller;
    public final CheckBox inUse;
    public final Button durationButton;
    public final SeekBar finalBrightnessBar;
    public final CheckBox switchOffAfterwards;

    /**
     * Ids are looked up only below view. findViewById returns null for an absent id, and that null
     * becomes the field's value.
     */
    private DimmerBinding(View view) {
        controller = view.findViewById(R.id.dimmerSettingsLayout);
        inUse = view.findViewById(R.id.dimmerInUse);
        durationButton = view.findViewById(R.id.dimmerDurationButton);
        finalBrightnessBar = view.findViewById(R.id.dimmerFinalBrightnessBar);
        switchOffAfterwards = view.findViewById(R.id.dimmerSwitchOffAfterwards);
    }

    /**
     * Static factory and the only entry point, because the constructor is private.
     */
    public static DimmerBinding bind(View view) {
        return new DimmerBinding(view);
    }
}
