/*
 * Positive-button action for the device-specific settings dialog that opens the general system
 * settings screen from the stored activity. When no activity can handle that intent, it records
 * the userHasCheckedGeneralSettings flag, shows a short toast and asks the helper to continue
 * error handling, so the flow moves on rather than stalling.
 */
package app.wakeup;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import net.valterix.nightlight.helper.MissedWakeupSettingHelper;
import callbacks.OneArgCallback;
import net.valterix.nightlight.R;
import runtime.LambdaBase;
import runtime.NullChecks;
import types.UnitValue;

public final class DeviceSettingsAction extends LambdaBase implements OneArgCallback {
    public DeviceSettingsAction(Activity activity, MissedWakeupSettingHelper helper) {
        this.activity = activity;
        this.settingsHelper = helper;
    }

    @Override
    public final Object invoke(Object obj) {
        DialogInterface dialogInterface = (DialogInterface) obj;
        Activity activity = this.activity;
        NullChecks.checkParameter(dialogInterface, "it");
        Log.d("MissedWakeupSettingHelp", "Opening system settings page");
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            // Request code 3454 lets the activity's onActivityResult tell this page apart from the
            // other settings requests.
            activity.startActivityForResult(intent, 3454);
        } catch (ActivityNotFoundException unused) {
            MissedWakeupSettingHelper helper = this.settingsHelper;
            // The flag is stored before continueErrorHandling runs, so it is in place for the
            // helper's next step.
            MissedWakeupSettingHelper.setUserFlag(activity, "userHasCheckedGeneralSettings");
            Toast.makeText(activity, R.string.missed_automatic_wakeup_handling_enable_device_specific_settings_error_activity_not_found, Toast.LENGTH_SHORT).show();
            helper.continueErrorHandling(activity);
        }
        return UnitValue.INSTANCE;
    }

    public final Activity activity;
    public final MissedWakeupSettingHelper settingsHelper;
}
