/*
 * Fills an alert builder with the dialog that asks the user to exempt the app from battery
 * optimizations: the positive button runs RequestIgnoreBatteryAction for the stored activity and
 * package name, and cancel only logs through WhitelistCancelHandler.
 */
package app.wakeup;

import android.app.Activity;

import callbacks.OneArgCallback;
import dialogs.AlertDialogConfig;
import net.valterix.nightlight.R;
import runtime.LambdaBase;
import runtime.NullChecks;
import types.UnitValue;

public final class MissedWakeupWhitelistDialog extends LambdaBase implements OneArgCallback {
    public MissedWakeupWhitelistDialog(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final Object invoke(Object obj) {
        AlertDialogConfig builder = (AlertDialogConfig) obj;
        NullChecks.checkParameter(builder, "$this$alert");
        builder.title(R.string.missed_automatic_wakeup_handling_enable_whitelisting_dialog_title);
        builder.message(R.string.missed_automatic_wakeup_handling_enable_whitelisting_dialog_description);
        // The package name is passed on so the system request names this package.
        builder.positiveButton(R.string.missed_automatic_wakeup_handling_enable_whitelisting_dialog_action_open_settings, new RequestIgnoreBatteryAction(this.activity, this.packageName));
        builder.negativeButton(android.R.string.cancel, WhitelistCancelHandler.INSTANCE);
        return UnitValue.INSTANCE;
    }

    public final Activity activity;
    public final String packageName;
}
