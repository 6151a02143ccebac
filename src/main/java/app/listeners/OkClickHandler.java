package app.listeners;

import android.content.DialogInterface;

/**
 * Shared handler for the OK button that does nothing.
 */
public final class OkClickHandler extends d1.g_2 implements c1.l_2 {
    public static final OkClickHandler instance = new OkClickHandler();

    @Override
    public final Object c(Object obj) {
        d1.f_2.f((DialogInterface) obj, "it");
        return w0.e_2.a;
    }
}
