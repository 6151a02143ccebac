/*
 * Gathers the views of the colour and brightness section into final fields. Each view is looked up
 * once, when bind runs, so callers read a field instead of searching the view tree again.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import net.valterix.nightlight.settings.GeneralSettingsLayout;

import binding.ContentBinding;

import net.valterix.nightlight.R;

/**
 * Binds the views of a settings section by looking up their ids below the given view.
 */
public final class ColorBrightnessBinding extends ContentBinding {
    public final GeneralSettingsLayout colorPicker;
    public final View colorIndication;
    public final TextView colorLabel;
    public final SeekBar brightnessBar;
    public final Button testButton;

    /**
     * Each lookup searches only the given view and its descendants. findViewById returns null for
     * an id it does not find there, and that null is stored as it is.
     */
    private ColorBrightnessBinding(View view) {
        colorPicker = view.findViewById(R.id.generalSettingsLayout);
        colorIndication = view.findViewById(R.id.colorIndication);
        colorLabel = view.findViewById(R.id.colorLabel);
        brightnessBar = view.findViewById(R.id.brightnessBar);
        testButton = view.findViewById(R.id.testButton);
    }

    /**
     * This is the only way to build a binding, since the constructor is private.
     */
    public static ColorBrightnessBinding bind(View view) {
        return new ColorBrightnessBinding(view);
    }
}
