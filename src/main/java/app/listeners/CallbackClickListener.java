/*
 * Turns a dialog button click into a call of the stored callback's a(). The dialog and the button
 * index are ignored, so any button it is attached to runs the same action.
 */
package app.listeners;

import android.content.DialogInterface;

import net.valterix.nightlight.SetupActivity;

public final class CallbackClickListener implements DialogInterface.OnClickListener {
    public final c1.a_2 callback;
    public CallbackClickListener(SetupActivity.SettingBinder.DoNotUseCallback doNotUseCallback) {
        this.callback = doNotUseCallback;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        c1.a_2 callback = this.callback;
        d1.f_2.f(callback, "$callback");
        callback.a();
    }
}
