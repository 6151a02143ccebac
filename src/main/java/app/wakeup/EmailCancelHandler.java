/*
 * Negative-button handler for the email confirmation dialog that only checks its dialog argument
 * and logs the cancel; it has no state, so one INSTANCE is shared.
 */
package app.wakeup;

import android.content.DialogInterface;
import android.util.Log;

import callbacks.OneArgCallback;
import runtime.LambdaBase;
import runtime.NullChecks;
import types.UnitValue;

public final class EmailCancelHandler extends LambdaBase implements OneArgCallback {
    public static final EmailCancelHandler INSTANCE = new EmailCancelHandler();

    @Override
    public final Object invoke(Object obj) {
        NullChecks.checkParameter((DialogInterface) obj, "it");
        Log.d("MissedWakeupSettingHelp", "Dialog got canceled");
        return UnitValue.INSTANCE;
    }
}
