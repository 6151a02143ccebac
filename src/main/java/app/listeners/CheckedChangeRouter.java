package app.listeners;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * kind 0 hands the new checked state to target's c(). Any other kind expects a CheckBox and saves
 * the state as a preference.
 */
public final class CheckedChangeRouter implements CompoundButton.OnCheckedChangeListener {
    public final Object target;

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
                c1.l_2 valueUpdate = (c1.l_2) target;

                d1.f_2.f(valueUpdate, "$valueUpdate");
                valueUpdate.c(Boolean.valueOf(isChecked));
                break;
            }
            default:
            {
                CheckBox checkBox = (CheckBox) target;
                d1.f_2.f(checkBox, "$this_checkBox");
                Context context = checkBox.getContext();
                d1.f_2.e(context, "context");
                Context context2 = context;
                SharedPreferences.Editor edit = context2.getSharedPreferences("GeneralPreferences", 0).edit();
                d1.f_2.e(edit, "it");
                edit.putBoolean("doNotDisplayDisabledAppChangeBehaviorWarning", isChecked);
                // commit() writes synchronously, so the value is stored before backup is told
                // about it.
                edit.commit();
                // Asks the backup service to include the changed preferences in the next backup.
                BackupManager.dataChanged(context2.getPackageName());
                break;
            }
        }
    }
}
