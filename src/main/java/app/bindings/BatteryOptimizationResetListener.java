/*
 * Clears the three stored checklist flags in the "BabyNightLight" preferences on click. It then
 * tells the timer settings group whether to offer its remaining missed-wakeup handling options.
 * The activity supplies the preferences, and the group receives the recomputed flag.
 */
package app.bindings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import net.valterix.nightlight.settings.TimerSettingsGroup;

public final class BatteryOptimizationResetListener implements View.OnClickListener {
    public final Activity activity;
    public final TimerSettingsGroup settingsGroup;

    public BatteryOptimizationResetListener(Activity activity, TimerSettingsGroup timerSettingsGroup) {
        this.activity = activity;
        this.settingsGroup = timerSettingsGroup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        TimerSettingsGroup group = this.settingsGroup;
        Intrinsics.checkNotNullParameter(group, "this$0");
        SharedPreferences sharedPreferences = activity.getSharedPreferences("BabyNightLight", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "this.getSharedPreference…ER, Context.MODE_PRIVATE)");
        // All three removals go into one editor, and commit writes them synchronously, so the read
        // that follows already sees them removed.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("userHasCheckedBatteryOptimizationsList");
        editor.remove("userHasCheckedGeneralSettings");
        editor.remove("userHasSentEmail");
        editor.commit();
        SharedPreferences sharedPreferences2 = activity.getSharedPreferences("BabyNightLight", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "this.getSharedPreference…ER, Context.MODE_PRIVATE)");
        // Because userHasSentEmail was just removed, getBoolean falls back to false, so the
        // argument is simply whether the device runs API 23 or newer; for example, API 26 gives
        // true and API 22 gives false.
        group.setHasMissedWakeupRemainingErrorHandlingOptions(!sharedPreferences2.getBoolean("userHasSentEmail", false) && Build.VERSION.SDK_INT >= 23);
    }
}
