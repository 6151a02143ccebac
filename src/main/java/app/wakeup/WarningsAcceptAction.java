/*
 * OK-button action that records acceptance of the general behavior warnings in the
 * GeneralPreferences store and then tells the backup service the app's data changed.
 */
package app.wakeup;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import callbacks.OneArgCallback;
import runtime.LambdaBase;
import runtime.NullChecks;
import types.UnitValue;

public final class WarningsAcceptAction extends LambdaBase implements OneArgCallback {
    public WarningsAcceptAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        NullChecks.checkParameter((DialogInterface) obj, "it");
        Context context = this.activity;
        NullChecks.checkParameter(context, "context");
        SharedPreferences.Editor edit = context.getSharedPreferences("GeneralPreferences", Context.MODE_PRIVATE).edit();
        NullChecks.checkExpression(edit, "it");
        edit.putBoolean("hasAcceptedGeneralBehaviorWarnings", true);
        // commit writes synchronously, so the flag is stored before the backup request below.
        edit.commit();
        // Asks for a later backup so the accepted flag can be restored with the app's data.
        BackupManager.dataChanged(context.getPackageName());
        return UnitValue.INSTANCE;
    }

    public final Activity activity;
}
