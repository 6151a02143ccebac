/*
 * Fills an alert builder for the follow-up question of whether the battery setting was enabled.
 * Yes, no and cancel all receive the same onConfirm callback, so the caller hears that the flow
 * ended whichever way it closes; only the no answer also gets the activity and the shared helper
 * so error handling continues.
 */
package app.wakeup;

import android.app.Activity;

import net.valterix.nightlight.helper.MissedWakeupSettingHelper;
import callbacks.OneArgCallback;
import callbacks.VoidCallback;
import dialogs.AlertDialogConfig;
import net.valterix.nightlight.R;
import runtime.LambdaBase;
import runtime.NullChecks;
import types.UnitValue;

public final class ConfirmBatteryOptimizationsDialog extends LambdaBase implements OneArgCallback {
    /**
     * The helper is always MissedWakeupSettingHelper and is not taken as a parameter.
     */
    public ConfirmBatteryOptimizationsDialog(Activity activity, FinishErrorHandlingCallback finishCallback) {
        this.activity = activity;
        this.onConfirm = finishCallback;
        this.settingsHelper = MissedWakeupSettingHelper.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj) {
        AlertDialogConfig builder = (AlertDialogConfig) obj;
        NullChecks.checkParameter(builder, "$this$alert");
        builder.title(R.string.missed_automatic_wakeup_handling_confirm_battery_optimizations_settings_confirmation_dialog_title);
        builder.message(R.string.missed_automatic_wakeup_handling_confirm_battery_optimizations_settings_confirmation_dialog_description);
        builder.positiveButton(R.string.missed_automatic_wakeup_handling_confirm_battery_optimizations_settings_confirmation_dialog_action_yes, new BatteryConfirmYesAction(this.onConfirm));
        builder.negativeButton(R.string.missed_automatic_wakeup_handling_confirm_battery_optimizations_settings_confirmation_dialog_action_no, new BatteryConfirmNoAction(this.activity, this.onConfirm, this.settingsHelper));
        // Dismissing without a button still runs onConfirm but skips the helper step the no button
        // adds.
        builder.onCancelled(new BatteryConfirmCancelAction(this.onConfirm));
        return UnitValue.INSTANCE;
    }

    public final Activity activity;
    /**
     * Stores the finish callback as a VoidCallback<UnitValue>; all three actions share this
     * instance.
     */
    public final VoidCallback<UnitValue> onConfirm;
    public final MissedWakeupSettingHelper settingsHelper;
}
