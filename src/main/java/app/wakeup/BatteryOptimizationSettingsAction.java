/*
 * Positive-button action that opens the system battery optimization settings list from the stored
 * activity.
 */
package app.wakeup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import callbacks.OneArgCallback;
import runtime.LambdaBase;
import runtime.NullChecks;
import types.UnitValue;

public final class BatteryOptimizationSettingsAction extends LambdaBase implements OneArgCallback {
    public BatteryOptimizationSettingsAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        NullChecks.checkParameter((DialogInterface) obj, "it");
        Log.d("MissedWakeupSettingHelp", "Opening battery optimizations system settings page");
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        // The result comes back to this activity's onActivityResult under request code 3453,
        // distinct from 3452, 3454 and 3455 used by the sibling actions.
        this.activity.startActivityForResult(intent, 3453);
        return UnitValue.INSTANCE;
    }

    public final Activity activity;
}
