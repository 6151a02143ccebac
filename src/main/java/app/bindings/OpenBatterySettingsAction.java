/*
 * Dialog action that opens the system request to exempt the given package from battery
 * optimizations. It starts the request through the stored activity, so the result comes back to
 * that activity.
 */
package app.bindings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.net.Uri;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import runtime.LambdaBase;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class OpenBatterySettingsAction extends LambdaBase implements Function1 {
    public final Activity activity;
    public final String packageName;

    public OpenBatterySettingsAction(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((DialogInterface) obj, "it");
        Log.d("TimerSettingsGroup", "Opening system settings page");
        // The data URI must use the package scheme; for example, a packageName of "a.b" becomes
        // "package:a.b".
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + this.packageName));
        // Request code 430 lets the activity's onActivityResult tell this result apart from
        // others.
        this.activity.startActivityForResult(intent, 430);
        return Unit.INSTANCE;
    }
}
