/*
 * Wizard step for automatic start and stop. It binds the timer layout and sets up timerControl
 * with this activity and the shared settings. It then reads a flag from private preferences to
 * decide whether to pop up the general warnings dialog. Nothing here writes the flag, so the
 * dialog is shown on each onCreate while the stored value is false. The base constructor gets the
 * Kotlin class of HelpHintActivity.
 */
package net.valterix.nightlight.wizard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import org.jetbrains.anko.AlertsKt;

import app.wakeup.GeneralWarningsDialog;
import app.wizard.WizardBaseActivity;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;

import net.valterix.nightlight.R;
import net.valterix.nightlight.SetupActivity;

import databinding.TimerBinding;

import binding.ContentBinding;

public final class TimerActivity  extends WizardBaseActivity<TimerBinding> {
    public TimerActivity() {
        super(JvmClassMappingKt.getKotlinClass(HelpHintActivity.class));
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        Log.i("TimerActivity", "Starting screen touch wizard activity");

        super.onCreate(savedInstanceState);

        ContentBinding content = subBinding;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("subBinding");
            throw null;
        }
        TimerBinding binding = (TimerBinding) content;
        SetupActivity.Settings settings = (SetupActivity.Settings) setupSettings.getValue();
        // timerControl receives the activity itself as well as the settings, unlike the views in
        // the other steps, which get only the settings.
        binding.timerControl.setup(this, settings);

        // Show the general behavior warnings until the user has accepted them
        SharedPreferences preferences = getSharedPreferences("GeneralPreferences", Context.MODE_PRIVATE);
        // A key that was never stored reads as false, so the warnings dialog is shown in that case
        // too.
        boolean hasAcceptedGeneralBehaviorWarnings = preferences.getBoolean("hasAcceptedGeneralBehaviorWarnings", false);
        if (!hasAcceptedGeneralBehaviorWarnings) {
            AlertsKt.alert(this, new GeneralWarningsDialog(this)).show();
        }
    }

    @Override
    public final ContentBinding inflateContent(final LinearLayout container) {
        getLayoutInflater().inflate(R.layout.activity_setup_set_up_group_automatic_start_stop, container);
        return TimerBinding.bind(container);
    }
}
