/*
 * Wizard step that inflates the screen-dimmer layout, binds it as a DimmerBinding, and then hands
 * the shared setup settings to its controller view once the base onCreate has run. The base
 * constructor receives the Kotlin class of ScreenTouchActivity, which links this step to the
 * screen-touch step in the wizard chain.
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

import databinding.DimmerBinding;

import binding.ContentBinding;

public final class DimmerActivity extends WizardBaseActivity<DimmerBinding> {
    public DimmerActivity() {
        super(JvmClassMappingKt.getKotlinClass(ScreenTouchActivity.class));
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        Log.i("DimmerActivity", "Starting dimmer wizard activity");

        super.onCreate(savedInstanceState);

        // subBinding is read only after super.onCreate. If it is still null, the Kotlin intrinsic
        // throws an uninitialized-property exception naming "subBinding", so the following throw
        // null is never reached.
        ContentBinding content = subBinding;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("subBinding");
            throw null;
        }
        DimmerBinding binding = (DimmerBinding) content;
        SetupActivity.Settings settings = (SetupActivity.Settings) setupSettings.getValue();
        binding.controller.setLayout(settings);
    }

    @Override
    public final ContentBinding inflateContent(final LinearLayout container) {
        getLayoutInflater().inflate(R.layout.activity_setup_set_up_group_screen_dimmer, container);
        return DimmerBinding.bind(container);
    }
}
