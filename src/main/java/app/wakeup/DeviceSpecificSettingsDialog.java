/*
 * Fills an alert builder with the dialog that asks the user to adjust device-specific settings.
 * The positive button runs DeviceSettingsAction with the stored activity and helper, which opens
 * system settings or falls back to continuing error handling, and cancel only logs through
 * DeviceSettingsCancelHandler.
 */
package app.wakeup;

import android.app.Activity;

import net.valterix.nightlight.helper.MissedWakeupSettingHelper;
import callbacks.OneArgCallback;
import dialogs.AlertDialogConfig;
import net.valterix.nightlight.R;
import runtime.LambdaBase;
import runtime.NullChecks;
import types.UnitValue;

public final class DeviceSpecificSettingsDialog extends LambdaBase implements OneArgCallback {
    public DeviceSpecificSettingsDialog(Activity activity, MissedWakeupSettingHelper helper) {
        this.activity = activity;
        this.settingsHelper = helper;
    }

    @Override
    public final Object invoke(Object obj) {
        AlertDialogConfig builder = (AlertDialogConfig) obj;
        NullChecks.checkParameter(builder, "$this$alert");
        builder.title(R.string.missed_automatic_wakeup_handling_enable_device_specific_settings_dialog_title);
        builder.message(R.string.missed_automatic_wakeup_handling_enable_device_specific_settings_dialog_description);
        // Both the activity and the helper are passed on, since the action needs the helper for
        // its fallback path.
        builder.positiveButton(R.string.missed_automatic_wakeup_handling_enable_device_specific_settings_dialog_action_open_settings, new DeviceSettingsAction(this.activity, this.settingsHelper));
        builder.negativeButton(android.R.string.cancel, DeviceSettingsCancelHandler.INSTANCE);
        return UnitValue.INSTANCE;
    }

    public final Activity activity;
    public final MissedWakeupSettingHelper settingsHelper;
}
