/*
 * Sends a checked-state change to one of two actions, chosen by kind. Kind 0 passes the new state
 * to a Function1 held in target. Any other kind stores the state as a boolean in the
 * "GeneralPreferences" file, opened through the target CheckBox's context. The type target must
 * have depends on kind, so a mismatched pair fails with a ClassCastException on the first change.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public final class CheckedChangeRouter implements CompoundButton.OnCheckedChangeListener {
    public final Object target;

    /**
     * 0 selects the Function1 path; every other value selects the preference path.
     */
    public final int kind;
    public CheckedChangeRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
            {
                Function1 valueUpdate = (Function1) target;

                Intrinsics.checkNotNullParameter(valueUpdate, "$valueUpdate");
                valueUpdate.invoke(Boolean.valueOf(isChecked));
                break;
            }
            default:
            {
                CheckBox checkBox = (CheckBox) target;
                Intrinsics.checkNotNullParameter(checkBox, "$this_checkBox");
                Context context = checkBox.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                Context context2 = context;
                SharedPreferences.Editor edit = context2.getSharedPreferences("GeneralPreferences", Context.MODE_PRIVATE).edit();
                Intrinsics.checkNotNullExpressionValue(edit, "it");
                edit.putBoolean("doNotDisplayDisabledAppChangeBehaviorWarning", isChecked);
                // commit writes the value synchronously, so it is already saved before the backup
                // request below is made.
                edit.commit();
                // dataChanged only schedules a backup pass for this package; it does not copy the
                // value itself.
                BackupManager.dataChanged(context2.getPackageName());
                break;
            }
        }
    }
}
