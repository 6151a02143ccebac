package app.bindings;

import net.valterix.nightlight.settings.GeneralSettingsLayout;

/**
 * Callback whose a() has no effect beyond reading a static value.
 */
public final class NoOpCallback implements r0.d {
    @Override // r0.d
    public final void a() {
        int defaultValue = GeneralSettingsLayout.defaultValue;
    }
}
