/*
 * Handles the answer that the battery setting was enabled: after checking the dialog argument and
 * logging, it only invokes the stored onSuccess callback, with none of the helper step the
 * negative answer takes.
 */
package app.wakeup;

import android.content.DialogInterface;
import android.util.Log;

import callbacks.OneArgCallback;
import callbacks.VoidCallback;
import runtime.LambdaBase;
import runtime.NullChecks;
import types.UnitValue;

public final class BatteryConfirmYesAction extends LambdaBase implements OneArgCallback {
    public BatteryConfirmYesAction(VoidCallback<UnitValue> callback) {
        this.onSuccess = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        NullChecks.checkParameter((DialogInterface) obj, "it");
        Log.d("MissedWakeupSettingHelp", "Was able to enable the setting, will finish error handling");
        this.onSuccess.invoke();
        return UnitValue.INSTANCE;
    }

    public final VoidCallback<UnitValue> onSuccess;
}
