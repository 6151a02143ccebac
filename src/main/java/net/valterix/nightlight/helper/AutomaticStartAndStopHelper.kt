/*
 * Turns the start and stop times from the settings into exact alarm-clock alarms, and records each
 * alarm's due instant in the BabyNightLight preferences. updateSchedule is the entry point, and it
 * treats both times alike through schedule.
 */
package net.valterix.nightlight.helper

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.edit
import java.sql.Time
import java.util.Calendar
import net.valterix.nightlight.MainActivity
import net.valterix.nightlight.SetupActivity

/**
 * Schedules the next automatic start (MainActivity) and stop (its shut-down listener) at the next
 * occurrence of each set time, and stores when they are due; a time not in use is cancelled and
 * removed.
 */
object AutomaticStartAndStopHelper {

    @JvmStatic
    fun updateSchedule(context: Context, settings: SetupActivity.LightningSettings) {
        // Building the same intent on every call lets the PendingIntent below match the previous
        // one. It has the same component, the same action and request code 0. Because of that
        // match, cancel removes the earlier alarm and setAlarmClock replaces it instead of adding
        // a second one.
        val start = Intent(context, MainActivity::class.java).setAction("net.valterix.nightlight.ACTION_AUTO_START_APP")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        schedule(context, settings.automaticStartAt, "scheduledAppStartTime",
            PendingIntent.getActivity(context, 0, start, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        // The stop goes to a broadcast receiver rather than an activity. Its PendingIntent
        // therefore differs from the start's, so both alarms can exist at once.
        val stop = Intent(context, MainActivity.AutomaticAppShutDownListener::class.java).setAction("net.valterix.nightlight.ACTION_AUTO_STOP_APP")
        schedule(context, settings.automaticStopAt, "scheduledAppStopTime",
            PendingIntent.getBroadcast(context, 0, stop, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
    }

    /**
     * When time is null, this cancels the alarm and forgets key. Otherwise it books one alarm at
     * the next occurrence of time and stores that instant under key. The commit = true edits write
     * synchronously, so the value is persisted when this returns.
     */
    private fun schedule(context: Context, time: Time?, key: String, operation: PendingIntent) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val preferences = context.getSharedPreferences("BabyNightLight", Context.MODE_PRIVATE)
        if (time == null) {
            Log.d("AutomaticStartAndStopH", "Cancelling $key")
            alarmManager.cancel(operation)
            preferences.edit(commit = true) { remove(key) }
            return
        }
        // Starts from today's date, sets the hour and minute of time, and clears seconds and
        // milliseconds. Both Time's fields and the Calendar use the default time zone.
        val next = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            set(Calendar.HOUR_OF_DAY, time.hours)
            set(Calendar.MINUTE, time.minutes)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // A time at or before now moves to tomorrow. At 21:10, for example, 20:30 gives
            // tomorrow at 20:30 while 22:00 gives today at 22:00. Because the check is <=, a time
            // exactly equal to now also goes to tomorrow.
            if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, 1)
        }.timeInMillis
        Log.d("AutomaticStartAndStopH", "Scheduling $key at $next")
        // setAlarmClock fires at the exact time even while the device idles. operation is also
        // passed as the show intent, so opening the system's alarm info runs the same start or
        // stop.
        alarmManager.setAlarmClock(AlarmManager.AlarmClockInfo(next, operation), operation)
        preferences.edit(commit = true) { putLong(key, next) }
    }
}
