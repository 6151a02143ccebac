package app.bindings;

import android.content.DialogInterface;

import d1.f_2;
import d1.g_2;

import c1.l_2;

import w0.e_2;

/**
 * Shared stateless action for a dialog button. It takes the dialog and does nothing else with it.
 */
public final class OkDialogAction extends g_2 implements l_2 {
    public static final OkDialogAction instance = new OkDialogAction();

    @Override // c1.l_2
    public final Object c(Object obj) {
        f_2.f((DialogInterface) obj, "it");
        return e_2.a;
    }
}
