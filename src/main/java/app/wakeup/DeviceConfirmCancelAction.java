/*
 * Runs when a device settings confirmation is dismissed without a button: it checks the dialog
 * argument and invokes the stored onCancel, so the caller learns the flow has ended.
 */
package app.wakeup;

import android.content.DialogInterface;

import callbacks.OneArgCallback;
import callbacks.VoidCallback;
import runtime.LambdaBase;
import runtime.NullChecks;
import types.UnitValue;

public final class DeviceConfirmCancelAction extends LambdaBase implements OneArgCallback {
    public DeviceConfirmCancelAction(VoidCallback<UnitValue> callback) {
        this.onCancel = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        NullChecks.checkParameter((DialogInterface) obj, "it");
        this.onCancel.invoke();
        return UnitValue.INSTANCE;
    }

    public final VoidCallback<UnitValue> onCancel;
}
