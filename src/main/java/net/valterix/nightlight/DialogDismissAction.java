package net.valterix.nightlight;

import c1.l_2;

import d1.g_2;

/**
 * Ignores the dialog argument and returns w0.e_2.a. It is shared through INSTANCE.
 */
public final class DialogDismissAction extends g_2 implements l_2 {
    public static final DialogDismissAction INSTANCE = new DialogDismissAction();

    @Override
    public final Object c(Object dialog) {
        return w0.e_2.a;
    }
}
