/*
 * Sends a view click to one of three actions, chosen by kind. Kind 0 moves the setup activity's
 * summary flipper to its second child and records that in the view model. Kind 1 forwards the
 * click to a CheckBox, so a surrounding view can toggle it. Any other kind hands the activity to
 * the missed-wakeup error handling. target must have the type its kind expects, or the cast fails.
 */
package app.listeners;

import net.valterix.nightlight.helper.MissedWakeupSettingHelper;

import net.valterix.nightlight.R;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import android.widget.ViewAnimator;

import net.valterix.nightlight.SetupActivity;

public final class ClickRouter implements View.OnClickListener {
    public final KeyEvent.Callback target;

    public final int kind;
    public ClickRouter(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onClick(View view) {
        int i = this.kind;
        KeyEvent.Callback target = this.target;
        switch (i) {
            case 0:
                {
                    SetupActivity setupActivity = (SetupActivity) target;

                    Intrinsics.checkNotNullParameter(setupActivity, "this$0");
                    ViewAnimator binding = setupActivity.findViewById(R.id.sumUpSetUpFlipper);
                    // findViewById gives null when the layout has no view with that id; this path
                    // then throws instead of continuing.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Index 1 is the second child; the view model flag set next keeps the stored
                    // state in line with what is shown.
                    binding.setDisplayedChild(1);
                    setupActivity.getViewModel().setShowFlipper(Boolean.TRUE);
                    break;
                }
            case 1:
                {
                    CheckBox checkBox = (CheckBox) target;
                    Intrinsics.checkNotNullParameter(checkBox, "$checkBox");
                    // performClick toggles the checkbox and fires its own listeners, just as a
                    // direct tap would.
                    checkBox.performClick();
                    break;
                }
            default:
            {
                Activity activity = (Activity) target;

                Intrinsics.checkNotNullParameter(activity, "$activity");
                MissedWakeupSettingHelper.INSTANCE.continueErrorHandling(activity);
                break;
                }
        }
    }
}
