/*
 * After the device boots, loads the saved settings and rebuilds the automatic start and stop
 * schedule from a snapshot of them. Any other intent is only logged.
 */
package net.valterix.nightlight.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;


import net.valterix.nightlight.NoArgUnitAction;
import net.valterix.nightlight.SetupActivity;

public final class BootCompletedListener extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.i("BootCompletedListener", "Received intent: (" + intent + ")");
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Log.i("BootCompletedListener", "Handling boot completed event");
            // The settings loader takes a callback, and the shared no-op action fills that slot.
            SetupActivity.Settings settings = SetupActivity.Settings.Companion.loadFromPreferences(context, NoArgUnitAction.INSTANCE);
            AutomaticStartAndStopHelper.updateSchedule(context, settings.toSnapshot());
        }

    }
}
