/*
 * Positive-button action that asks the system to stop battery optimizations for the stored
 * package, sending a package: URI as the intent data.
 */
package app.wakeup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.net.Uri;
import android.util.Log;

import callbacks.OneArgCallback;
import runtime.LambdaBase;
import runtime.NullChecks;
import types.UnitValue;

public final class RequestIgnoreBatteryAction extends LambdaBase implements OneArgCallback {
    public RequestIgnoreBatteryAction(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final Object invoke(Object obj) {
        NullChecks.checkParameter((DialogInterface) obj, "it");
        Log.d("MissedWakeupSettingHelp", "Opening system settings page");
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + this.packageName));
        // The outcome returns to the activity under request code 3452, separate from the other
        // settings requests.
        this.activity.startActivityForResult(intent, 3452);
        return UnitValue.INSTANCE;
    }

    public final Activity activity;
    public final String packageName;
}
