package app.bindings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import d1.f_2;
import d1.g_2;

import c1.l_2;

import w0.e_2;

/**
 * Dialog action that asks the system to exempt the given package from battery optimizations.
 */
public final class OpenBatterySettingsAction extends g_2 implements l_2 {
    public final Activity activity;
    public final String packageName;

    public OpenBatterySettingsAction(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override // c1.l_2
    public final Object c(Object obj) {
        f_2.f((DialogInterface) obj, "it");
        Log.d("TimerSettingsGroup", "Opening system settings page");
        // The package URI takes the form "package:com.example". A null packageName becomes
        // "package:null".
        Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", Uri.parse("package:" + this.packageName));
        // The result returns to the activity under request code 430.
        this.activity.startActivityForResult(intent, 430);
        return e_2.a;
    }
}
