/*
 * Receives the time from the picker. Unless neverWasChosen's b field is set, it wraps the time in
 * a java.sql.Time with zero seconds, hands it to valueUpdateHandler and asks the owner to redraw
 * the button for it. TimePickerClickListener creates one of these for each dialog it shows.
 */
package app.listeners;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.util.Log;
import android.widget.Button;
import android.widget.TimePicker;

import java.sql.Time;

import net.valterix.nightlight.SetupActivity;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final Activity activity;
    public final Button button;
    public final boolean preferEvening;
    public final d1.l_2 neverWasChosen;
    public final SetupActivity.SettingBinder owner;
    public final c1.l_2 valueUpdateHandler;

    public TimeSetListener(d1.l_2 neverWasChosen, c1.l_2 valueUpdateHandler, SetupActivity.SettingBinder owner, Activity activity, boolean preferEvening, Button button) {
        this.neverWasChosen = neverWasChosen;
        this.valueUpdateHandler = valueUpdateHandler;
        this.owner = owner;
        this.activity = activity;
        this.preferEvening = preferEvening;
        this.button = button;
    }
    @Override
    public final void onTimeSet(TimePicker view, int hour, int minute) {
        boolean z = this.preferEvening;
        d1.l_2 neverWasChosen = this.neverWasChosen;

        d1.f_2.f(neverWasChosen, "$neverWasChosen");

        c1.l_2 updateHandler = this.valueUpdateHandler;

        d1.f_2.f(updateHandler, "$valueUpdateHandler");
        SetupActivity.SettingBinder settingBinder = this.owner;

        d1.f_2.f(settingBinder, "this$0");
        Activity activity = this.activity;

        d1.f_2.f(activity, "$activity");
        Button button = this.button;

        d1.f_2.f(button, "$button");
        Log.i("SetupActivity", "Time was selected (" + hour + " : " + minute + ')');
        // When b is set, the time is dropped: neither the handler nor the button sees it.
        if (neverWasChosen.b) {
            Log.i("SetupActivity", "Skipping as user actually selected (never)");
        } else {
            // Example: picking 7:30 gives Time(7, 30, 0), which is 07:30:00.
            Time time = new Time(hour, minute, 0);
            // The value is stored before the button is redrawn, and the same handler is passed on
            // to updateTimeButton.
            updateHandler.c(time);
            settingBinder.updateTimeButton(activity, z, button, time, updateHandler);
        }
    }
}
