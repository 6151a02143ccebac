/*
 * Handles the answer that the battery setting could not be enabled: it logs, passes the stored
 * activity to MissedWakeupSettingHelper.continueErrorHandling, then runs onFailure to tell the
 * caller the confirmation is over.
 */
package app.wakeup;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import net.valterix.nightlight.helper.MissedWakeupSettingHelper;
import callbacks.OneArgCallback;
import callbacks.VoidCallback;
import runtime.LambdaBase;
import runtime.NullChecks;
import types.UnitValue;

public final class BatteryConfirmNoAction extends LambdaBase implements OneArgCallback {
    public BatteryConfirmNoAction(Activity activity, VoidCallback callback, MissedWakeupSettingHelper helper) {
        this.activity = activity;
        this.onFailure = callback;
        this.settingsHelper = helper;
    }

    @Override
    public final Object invoke(Object obj) {
        NullChecks.checkParameter((DialogInterface) obj, "it");
        Log.d("MissedWakeupSettingHelp", "Was not able to enable the setting");
        // The helper step comes before onFailure, so whatever it starts is under way before the
        // caller's callback runs.
        this.settingsHelper.continueErrorHandling(this.activity);
        this.onFailure.invoke();
        return UnitValue.INSTANCE;
    }

    public final Activity activity;
    public final VoidCallback<UnitValue> onFailure;
    public final MissedWakeupSettingHelper settingsHelper;
}
