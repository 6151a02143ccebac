package app.listeners;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import databinding.SetupBinding;

import net.valterix.nightlight.SetupActivity;
import net.valterix.nightlight.settings.TimerSettingsGroup;

/**
 * kind fixes what target must be: 0 a SetupActivity, 1 a CheckBox, anything else an Activity. A
 * mismatch throws ClassCastException on click.
 */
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

                    int flag = SetupActivity.FLAG;
                    d1.f_2.f(setupActivity, "this$0");
                    SetupBinding binding = setupActivity.binding;
                    if (binding == null) {
                        d1.f_2.k("binding");
                        throw null;
                    }
                    // Switches the flipper to its second child and marks the setup state as
                    // advanced.
                    binding.flipper.setDisplayedChild(1);
                    ((SetupActivity.SetupState) setupActivity.setupState.a()).advanced = Boolean.TRUE;
                    break;
                }
            case 1:
                {
                    CheckBox checkBox = (CheckBox) target;
                    d1.f_2.f(checkBox, "$checkBox");
                    // Forwards the click so tapping this view toggles the checkbox as a direct tap
                    // would.
                    checkBox.performClick();
                    break;
                }
            default:
            {
                Activity activity = (Activity) target;

                int i2 = TimerSettingsGroup.DEFAULT_FLAG;
                d1.f_2.f(activity, "$activity");
                androidx.activity.j_2.W.i(activity);
                break;
                }
        }
    }
}
