package app.bindings;

import net.valterix.nightlight.settings.GeneralSettingsLayout;

/**
 * Callback whose a() has no effect beyond reading a static value.
 */
public final class NoOpCallback implements Runnable {
    @Override
    public final void run() {
        int defaultValue = GeneralSettingsLayout.defaultValue;
    }
}
