package app.bindings;

import android.content.DialogInterface;
import android.util.Log;

import d1.f_2;
import d1.g_2;

import c1.l_2;

import w0.e_2;

/**
 * Shared stateless action that only logs that a dialog was canceled.
 */
public final class DialogCancelAction extends g_2 implements l_2 {
    public static final DialogCancelAction instance = new DialogCancelAction();

    @Override // c1.l_2
    public final Object c(Object obj) {
        f_2.f((DialogInterface) obj, "it");
        Log.d("TimerSettingsGroup", "Dialog got canceled");
        return e_2.a;
    }
}
