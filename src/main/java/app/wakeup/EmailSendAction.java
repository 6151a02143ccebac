/*
 * Positive-button action that opens an email chooser prefilled with the recipient, subject and a
 * body carrying device details. The details are five label and value pairs read from system
 * properties and Build, turned into one line each in their fixed order and inserted into the body
 * template. If no app can take the chooser, it sets the userHasSentEmail flag and shows a short
 * toast instead.
 */
package app.wakeup;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.collections.MapsKt;
import java.util.Set;
import kotlin.Pair;

import net.valterix.nightlight.helper.MissedWakeupSettingHelper;
import callbacks.OneArgCallback;
import net.valterix.nightlight.R;
import runtime.LambdaBase;
import runtime.NullChecks;
import types.UnitValue;

public final class EmailSendAction extends LambdaBase implements OneArgCallback {
    public EmailSendAction(Activity activity, MissedWakeupSettingHelper helper) {
        this.activity = activity;
        this.settingsHelper = helper;
    }

    @Override
    public final Object invoke(Object obj) {
        DialogInterface dialogInterface = (DialogInterface) obj;
        Activity activity = this.activity;
        NullChecks.checkParameter(dialogInterface, "it");
        Log.d("MissedWakeupSettingHelp", "Opening email activity");
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getResources().getString(R.string.missed_automatic_wakeup_email_source_address)});
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.missed_automatic_wakeup_email_subject));
            // The array order is the line order in the message, because the map below keeps
            // insertion order.
            Pair[] deviceInfoItems = new Pair[5];
            deviceInfoItems[0] = new Pair<>("OS Version", System.getProperty("os.version") + " (" + Build.VERSION.INCREMENTAL + ")");
            deviceInfoItems[1] = new Pair<>("OS API Level", Build.VERSION.SDK_INT);
            deviceInfoItems[2] = new Pair<>("Device", Build.DEVICE);
            deviceInfoItems[3] = new Pair<>("Model", Build.MODEL);
            deviceInfoItems[4] = new Pair<>("Product", Build.PRODUCT);
            // mapCapacity sizes the map so the five entries fit without resizing; a duplicate
            // label would replace the earlier value and drop a line.
            LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(5));
            for (int i = 0; i < 5; i++) {
                Pair item = deviceInfoItems[i];
                linkedHashMap.put(item.getFirst(), item.getSecond());
            }
            StringBuilder sb = new StringBuilder().append("DeviceInfo:\n");
            ArrayList list = new ArrayList(linkedHashMap.size());
            for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                list.add(((String) entry.getKey()) + ": " + entry.getValue());
            }
            // For example with SDK_INT 30 the text reads DeviceInfo, a newline, then lines such as
            // OS API Level: 30 and Model followed by Build.MODEL, joined by newlines with none
            // after the last.
            String deviceInfo = sb.append(String.join("\n", list)).toString();
            // The device text fills the placeholder of the body string resource through
            // getString's format arguments.
            intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.missed_automatic_wakeup_email_text, deviceInfo));
            // The chooser result returns under request code 3455.
            activity.startActivityForResult(Intent.createChooser(intent, activity.getResources().getString(R.string.missed_automatic_wakeup_email_chooser_title)), 3455);
        } catch (ActivityNotFoundException unused) {
            MissedWakeupSettingHelper.setUserFlag(activity, "userHasSentEmail");
            Toast.makeText(activity, R.string.missed_automatic_wakeup_email_error_activity_not_found, Toast.LENGTH_SHORT).show();
        }
        return UnitValue.INSTANCE;
    }

    public final Activity activity;
    public final MissedWakeupSettingHelper settingsHelper;
}
