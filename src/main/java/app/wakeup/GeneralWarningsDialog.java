/*
 * Fills an alert builder with the general behavior warnings: a description paragraph followed by
 * each string of a resource array shown as a bullet. The pieces are joined with TextUtils.concat
 * so the bullet spans survive in the message, and the OK button runs WarningsAcceptAction to
 * record that the warnings were accepted.
 */
package app.wakeup;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BulletSpan;

import java.util.ArrayList;
import java.util.Collections;

import callbacks.OneArgCallback;
import dialogs.AlertDialogConfig;
import net.valterix.nightlight.R;
import runtime.LambdaBase;
import runtime.NullChecks;
import types.UnitValue;

public final class GeneralWarningsDialog extends LambdaBase implements OneArgCallback {
    public GeneralWarningsDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        AlertDialogConfig builder = (AlertDialogConfig) obj;
        NullChecks.checkParameter(builder, "$this$alert");
        builder.setUp();
        // Holds the description first, then one styled item per array entry; capacity 2 is only a
        // starting size.
        ArrayList parts = new ArrayList(2);
        Activity activity = this.activity;
        // The blank line separates the description from the first bullet.
        parts.add(activity.getString(R.string.general_behavior_warnings_dialog_description) + "\n\n");
        String[] stringArray = activity.getResources().getStringArray(R.array.general_behavior_warnings_dialog_warning_items);
        NullChecks.checkExpression(stringArray, "activity.resources.getSt…ngs_dialog_warning_items)");
        // For an array of three items this yields three spanned strings, and parts ends with four
        // entries.
        ArrayList arrayList = new ArrayList(stringArray.length);
        int length = stringArray.length;
        for (int i = 0; i < length; i++) {
            String str = stringArray[i] + "\n";
            SpannableString spannableString = new SpannableString(str);
            // Each item ends in a newline, so every bullet covers exactly one paragraph.
            spannableString.setSpan(new BulletSpan(activity.getResources().getDimensionPixelSize(R.dimen.bullet_list_default_gap)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            arrayList.add(spannableString);
        }
        Object[] bulletItems = arrayList.toArray(new SpannableString[0]);
        // An empty array adds nothing, leaving the description alone as the message.
        if (bulletItems != null && bulletItems.length > 0) {
            parts.ensureCapacity(parts.size() + bulletItems.length);
            Collections.addAll(parts, bulletItems);
        }
        // concat keeps the spans of each piece, which a plain string join would drop.
        CharSequence concat = TextUtils.concat((CharSequence[]) parts.toArray(new CharSequence[parts.size()]));
        NullChecks.checkExpression(concat, "concat(\n                …Array()\n                )");
        builder.messageText(concat);
        builder.positiveButton(android.R.string.ok, new WarningsAcceptAction(activity));
        return UnitValue.INSTANCE;
    }

    public final Activity activity;
}
