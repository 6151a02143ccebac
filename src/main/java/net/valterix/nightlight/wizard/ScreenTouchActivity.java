/*
 * Wizard step for screen-touch behaviour. It inflates and binds its layout, and after the base
 * onCreate it gives the touchControl view the shared setup settings. The Kotlin class of
 * TimerActivity goes to the base constructor, linking this step to the timer step.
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

import databinding.ScreenTouchBinding;

import binding.ContentBinding;

public final class ScreenTouchActivity extends WizardBaseActivity<ScreenTouchBinding> {
    public ScreenTouchActivity() {
        super(JvmClassMappingKt.getKotlinClass(TimerActivity.class));
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        Log.i("ScreenTouchActivity", "Starting screen touch wizard activity");

        super.onCreate(savedInstanceState);

        // subBinding is only read after super.onCreate. A null value makes the Kotlin intrinsic
        // throw an uninitialized-property exception, so throw null is never executed and exists
        // only so the branch visibly ends.
        ContentBinding content = subBinding;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("subBinding");
            throw null;
        }
        ScreenTouchBinding binding = (ScreenTouchBinding) content;
        SetupActivity.Settings settings = (SetupActivity.Settings) setupSettings.getValue();
        binding.touchControl.setLayout(settings);
    }

    @Override
    public final ContentBinding inflateContent(final LinearLayout container) {
        getLayoutInflater().inflate(R.layout.activity_setup_set_up_group_screen_touch, container);
        return ScreenTouchBinding.bind(container);
    }
}
