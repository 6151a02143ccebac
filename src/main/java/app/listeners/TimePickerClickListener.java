/*
 * Opens a time picker when its button is clicked, first dealing with the exact-alarm permission on
 * API 31 and up. A chosen time goes through a TimeSetListener, and the "do not use" action goes
 * through a DoNotUseCallback. Both are built with the same neverWasChosen object,
 * valueUpdateHandler, owner, activity, preferEvening flag and button, so they share that state.
 * The "do not use" action goes on the first dialog button slot found free, or on cancel when no
 * slot is free.
 */
package app.listeners;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import java.sql.Time;
import java.util.Arrays;
import java.util.Iterator;

import net.valterix.nightlight.R;
import net.valterix.nightlight.SetupActivity;

public final class TimePickerClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Button button;
    public final Time initialTime;
    public final boolean preferEvening;
    public final SetupActivity.SettingBinder owner;
    public final c1.l_2 valueUpdateHandler;
    public TimePickerClickListener(Activity activity, Button button, Time initialTime, boolean preferEvening, c1.l_2 valueUpdateHandler, SetupActivity.SettingBinder owner) {
        this.activity = activity;
        this.button = button;
        this.initialTime = initialTime;
        this.preferEvening = preferEvening;
        this.valueUpdateHandler = valueUpdateHandler;
        this.owner = owner;
    }
    @Override
    public final void onClick(View v) {
        Activity activity = this.activity;
        boolean z = this.preferEvening;
        d1.f_2.f(activity, "$activity");
        Button button = this.button;
        d1.f_2.f(button, "$button");
        c1.l_2 valueUpdateHandler = this.valueUpdateHandler;
        d1.f_2.f(valueUpdateHandler, "$valueUpdateHandler");
        SetupActivity.SettingBinder settingBinder = this.owner;
        d1.f_2.f(settingBinder, "this$0");
        Log.i("SetupActivity", "Showing time picker dialog");
        // Only API 31 and up check SCHEDULE_EXACT_ALARM; older versions go straight to the picker.
        if (Build.VERSION.SDK_INT >= 31) {
            Log.i("SetupActivity", "Requires permission");
            // A result of 0 is taken as granted; any other value starts a request.
            if (q.a_2.a(activity, "android.permission.SCHEDULE_EXACT_ALARM") != 0) {
                Log.i("SetupActivity", "Permission is missing, asking...");
                p.b_2.c(activity, new String[]{"android.permission.SCHEDULE_EXACT_ALARM"});
                // Only the first request stops here; later clicks open the picker anyway
                if (!SetupActivity.SettingBinder.permissionAsked) {
                    // permissionAsked is static on SettingBinder, so it is shared by every binder
                    // and button and lasts as long as the process.
                    SetupActivity.SettingBinder.permissionAsked = true;
                    return;
                }
            }
        }
        // The same object goes to both listeners; TimeSetListener drops the chosen time when its b
        // field is set.
        d1.l_2 neverWasChosen = new d1.l_2();
        Time time = this.initialTime;
        // With no initial time, the picker starts at 18:00 if preferEvening is true, otherwise at
        // 22:00. The 24-hour display comes from the uses_24_hour_clock resource.
        TimePickerDialog timePickerDialog = new TimePickerDialog(button.getContext(), new TimeSetListener(neverWasChosen, valueUpdateHandler, settingBinder, activity, z, button), time != null ? time.getHours() : z ? 18 : 22, time != null ? time.getMinutes() : 0, button.getResources().getBoolean(R.bool.uses_24_hour_clock));
        // First dialog button slot that is still free takes the "do not use" action
        Iterable iterable = Arrays.asList(-3, -2, -1);
        d1.f_2.e(iterable, "asList(this)");
        Iterator iterator = iterable.iterator();
        Object next;
        while (true) {
            // -3, -2 and -1 are the neutral, negative and positive button slots; the loop picks
            // the first for which getButton returns null.
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
            if ((timePickerDialog.getButton(((Number) next).intValue()) == null ? true : false)) {
                break;
            }
        }
        SetupActivity.SettingBinder.DoNotUseCallback doNotUseCallback = new SetupActivity.SettingBinder.DoNotUseCallback(neverWasChosen, valueUpdateHandler, settingBinder, activity, z, button);
        Integer num = (Integer) next;
        // When no slot is free, the action moves to cancel, so backing out of the dialog counts as
        // choosing "do not use".
        if (num != null) {
            timePickerDialog.setButton(num.intValue(), button.getResources().getString(R.string.setup_screen_field_automatic_start_stop_time_picker_dialog_action_do_not_use), new CallbackClickListener(doNotUseCallback));
        } else {
            timePickerDialog.setOnCancelListener(new CallbackCancelListener(doNotUseCallback));
        }
        timePickerDialog.show();
    }
}
