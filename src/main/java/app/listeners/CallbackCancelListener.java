/*
 * Turns a dialog cancel into a call of the stored callback's a(). The time picker uses it when no
 * button slot is free, so cancelling runs the "do not use" action.
 */
package app.listeners;

import android.content.DialogInterface;

import net.valterix.nightlight.SetupActivity;

public final class CallbackCancelListener implements DialogInterface.OnCancelListener {
    public final c1.a_2 callback;
    public CallbackCancelListener(SetupActivity.SettingBinder.DoNotUseCallback doNotUseCallback) {
        this.callback = doNotUseCallback;
    }
    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        c1.a_2 callback = this.callback;
        d1.f_2.f(callback, "$callback");
        callback.a();
    }
}
