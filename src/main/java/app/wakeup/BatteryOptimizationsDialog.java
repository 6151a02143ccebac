/*
 * Fills an alert builder with the dialog asking the user to change battery optimization settings:
 * the positive button opens the settings through BatteryOptimizationSettingsAction bound to the
 * stored activity, and cancel only logs through the shared BatteryCancelHandler.
 */
package app.wakeup;

import android.app.Activity;

import callbacks.OneArgCallback;
import dialogs.AlertDialogConfig;
import net.valterix.nightlight.R;
import runtime.LambdaBase;
import runtime.NullChecks;
import types.UnitValue;

public final class BatteryOptimizationsDialog extends LambdaBase implements OneArgCallback {
    public BatteryOptimizationsDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        AlertDialogConfig builder = (AlertDialogConfig) obj;
        NullChecks.checkParameter(builder, "$this$alert");
        builder.title(R.string.missed_automatic_wakeup_handling_enable_battery_optimizations_settings_dialog_title);
        builder.message(R.string.missed_automatic_wakeup_handling_enable_battery_optimizations_settings_dialog_description);
        // A new action is built on each call because it holds this activity, while the cancel
        // handler has no state.
        builder.positiveButton(R.string.missed_automatic_wakeup_handling_enable_battery_optimizations_settings_dialog_action_open_settings, new BatteryOptimizationSettingsAction(this.activity));
        builder.negativeButton(android.R.string.cancel, BatteryCancelHandler.INSTANCE);
        return UnitValue.INSTANCE;
    }

    public final Activity activity;
}
