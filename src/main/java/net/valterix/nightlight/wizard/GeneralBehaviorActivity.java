/*
 * Wizard step for colour and brightness. inflateContent puts the layout into the container and
 * binds it, and onCreate then passes the shared setup settings to the colour picker. The base
 * constructor gets the Kotlin class of DimmerActivity, so the shown steps link Welcome, General
 * behavior, Dimmer, Screen touch, Timer and Help hint in that order.
 */
package net.valterix.nightlight.wizard;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import app.wizard.WizardBaseActivity;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;

import net.valterix.nightlight.R;
import net.valterix.nightlight.SetupActivity;

import databinding.ColorBrightnessBinding;

import binding.ContentBinding;

public final class GeneralBehaviorActivity extends WizardBaseActivity<ColorBrightnessBinding> {
    public GeneralBehaviorActivity() {
        super(JvmClassMappingKt.getKotlinClass(DimmerActivity.class));
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        Log.i("GeneralBehaviorActivity", "Starting general behavior wizard activity");

        super.onCreate(savedInstanceState);

        // Must come after super.onCreate. A null subBinding makes the Kotlin intrinsic throw an
        // uninitialized-property exception, so the throw null line only ends the branch and never
        // runs.
        ContentBinding content = subBinding;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("subBinding");
            throw null;
        }
        ColorBrightnessBinding binding = (ColorBrightnessBinding) content;
        SetupActivity.Settings settings = (SetupActivity.Settings) setupSettings.getValue();
        binding.colorPicker.setSettings(settings);
    }

    @Override
    public final ContentBinding inflateContent(final LinearLayout container) {
        getLayoutInflater().inflate(R.layout.activity_setup_set_up_group_color_and_brightness, container);
        return ColorBrightnessBinding.bind(container);
    }
}
