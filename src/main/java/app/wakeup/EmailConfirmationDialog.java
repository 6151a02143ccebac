/*
 * Fills an alert builder with the dialog offering to write an email about the missed wakeup: the
 * positive button hands the stored activity and helper to EmailSendAction, which composes the
 * message, and cancel only logs through EmailCancelHandler.
 */
package app.wakeup;

import android.app.Activity;

import net.valterix.nightlight.helper.MissedWakeupSettingHelper;
import callbacks.OneArgCallback;
import dialogs.AlertDialogConfig;
import net.valterix.nightlight.R;
import runtime.LambdaBase;
import runtime.NullChecks;
import types.UnitValue;

public final class EmailConfirmationDialog extends LambdaBase implements OneArgCallback {
    public EmailConfirmationDialog(Activity activity, MissedWakeupSettingHelper helper) {
        this.activity = activity;
        this.settingsHelper = helper;
    }

    @Override
    public final Object invoke(Object obj) {
        AlertDialogConfig builder = (AlertDialogConfig) obj;
        NullChecks.checkParameter(builder, "$this$alert");
        builder.title(R.string.missed_automatic_wakeup_email_confirmation_dialog_title);
        builder.message(R.string.missed_automatic_wakeup_email_confirmation_dialog_description);
        // A fresh EmailSendAction is made on each call because it captures this dialog's activity.
        builder.positiveButton(R.string.missed_automatic_wakeup_email_confirmation_dialog_action_write_email, new EmailSendAction(this.activity, this.settingsHelper));
        builder.negativeButton(android.R.string.cancel, EmailCancelHandler.INSTANCE);
        return UnitValue.INSTANCE;
    }

    public final Activity activity;
    public final MissedWakeupSettingHelper settingsHelper;
}
