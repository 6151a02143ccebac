package net.valterix.nightlight.wizard;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import app.wizard.WizardBaseActivity;

import runtime.ActivityLinks;
import runtime.LateinitChecks;

import net.valterix.nightlight.R;
import net.valterix.nightlight.SetupActivity;

import databinding.ColorBrightnessBinding;

import binding.ContentBinding;

public final class GeneralBehaviorActivity extends WizardBaseActivity<ColorBrightnessBinding> {
    public GeneralBehaviorActivity() {
        // Reached from WelcomeActivity and leads to DimmerActivity.
        super(ActivityLinks.of(DimmerActivity.class));
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        Log.i("GeneralBehaviorActivity", "Starting general behavior wizard activity");

        super.onCreate(savedInstanceState);

        // Must stay after super.onCreate; a null subBinding throws before the color picker
        // receives settings.
        ContentBinding content = subBinding;
        if (content == null) {
            LateinitChecks.throwUninitialized("subBinding");
            throw null;
        }
        // The cast holds because inflateContent returns a ColorBrightnessBinding.
        ColorBrightnessBinding binding = (ColorBrightnessBinding) content;
        SetupActivity.Settings settings = (SetupActivity.Settings) setupSettings.getValue();
        binding.colorPicker.setSettings(settings);
    }

    @Override
    public final ContentBinding inflateContent(final LinearLayout container) {
        getLayoutInflater().inflate(R.layout.activity_setup_set_up_group_color_and_brightness, container);
        // inflate attaches the layout to container, so the binding is made from container itself.
        return ColorBrightnessBinding.bind(container);
    }
}
